/*
 * Extends the MenuViewHolder binding for the common menu row. The parent binds the shared views
 * first, then this class binds the customize and add-on text views.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class CommonMenuViewHolder_ViewBinding extends MenuViewHolder_ViewBinding {
  public CommonMenuViewHolder holder3;

  public CommonMenuViewHolder_ViewBinding(CommonMenuViewHolder holder3, View source) {
    super(holder3, source);

    this.holder3 = holder3;

    holder3.tvCustomize = Utils.findRequiredViewAsType(source, R.id.tv_customize, "field 'tvCustomize'", AppCompatTextView.class);
    holder3.tvAddOn = Utils.findRequiredViewAsType(source, R.id.tv_add_on, "field 'tvAddOn'", AppCompatTextView.class);
  }

  @Override
  public final void unbind() {
    // A second unbind fails at this check, before either the subclass fields or the parent are
    // touched.
    CommonMenuViewHolder holder3 = this.holder3;
    if (holder3 == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder3 = null;

    holder3.tvCustomize = null;
    holder3.tvAddOn = null;

    // The subclass fields are cleared first, then the parent releases the shared views it bound.
    super.unbind();
  }
}
