/*
 * Extends the MenuViewHolder binding for the beverage row. The parent binding fills the shared
 * views first, then this class binds the FlexboxLayout into fl, and unbind reverses that order.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;

import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.kfc.qatar.R;

public class BeveragesMenuViewHolder_ViewBinding extends MenuViewHolder_ViewBinding {
  public BeveragesMenuViewHolder holder2;

  public BeveragesMenuViewHolder_ViewBinding(BeveragesMenuViewHolder holder2, View source) {
    super(holder2, source);

    this.holder2 = holder2;

    holder2.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FlexboxLayout.class);
  }

  @Override
  public final void unbind() {
    BeveragesMenuViewHolder holder2 = this.holder2;
    if (holder2 == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder2 = null;

    holder2.fl = null;

    // The subclass field is cleared before the parent unbinds. The null check above makes a second
    // unbind fail at this level.
    super.unbind();
  }
}
