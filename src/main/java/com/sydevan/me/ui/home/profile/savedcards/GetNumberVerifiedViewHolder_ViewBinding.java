/*
 * Connects the verify-number row's layout to its holder. The constructor finds the three text
 * views by id and stores them in the holder. unbind() sets those fields back to null and may run
 * only once.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class GetNumberVerifiedViewHolder_ViewBinding implements Unbinder {

  public GetNumberVerifiedViewHolder target;

  public GetNumberVerifiedViewHolder_ViewBinding(GetNumberVerifiedViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw with the field's name, at the moment
    // the row is created.
    target.tvAddNewLabel = Utils.findRequiredViewAsType(source, R.id.tv_add_new_label, "field 'tvAddNewLabel'", AppCompatTextView.class);
    target.tvOrderLabel = Utils.findRequiredViewAsType(source, R.id.tv_order_label, "field 'tvOrderLabel'", AppCompatTextView.class);
    target.tvExplore = Utils.findRequiredViewAsType(source, R.id.tv_explore, "field 'tvExplore'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    GetNumberVerifiedViewHolder target = this.target;
    // Once the bindings are cleared, a further unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddNewLabel = null;
    target.tvOrderLabel = null;
    target.tvExplore = null;
  }
}
