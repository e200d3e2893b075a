/*
 * Binds the holder's title text view by its id when constructed, and clears that reference once on
 * unbind.
 */
package com.sydevan.me.ui.home.menu.menudetail.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class CustomizationViewHolder_ViewBinding implements Unbinder {
  public CustomizationViewHolder target;

  public CustomizationViewHolder_ViewBinding(CustomizationViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
  }

  @Override
  public final void unbind() {
    CustomizationViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
