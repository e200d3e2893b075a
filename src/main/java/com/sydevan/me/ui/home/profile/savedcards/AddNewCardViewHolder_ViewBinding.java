/*
 * Connects the add-new-card row's layout to its holder. The constructor finds the three text views
 * by id and stores them in the holder. unbind() sets those fields back to null and may run only
 * once.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class AddNewCardViewHolder_ViewBinding implements Unbinder {
  public AddNewCardViewHolder target;

  public AddNewCardViewHolder_ViewBinding(AddNewCardViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not an
    // AppCompatTextView.
    target.tvAddNewLabel = Utils.findRequiredViewAsType(source, R.id.tv_add_new_label, "field 'tvAddNewLabel'", AppCompatTextView.class);
    target.tvOrderLabel = Utils.findRequiredViewAsType(source, R.id.tv_order_label, "field 'tvOrderLabel'", AppCompatTextView.class);
    target.tvExplore = Utils.findRequiredViewAsType(source, R.id.tv_explore, "field 'tvExplore'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    AddNewCardViewHolder target = this.target;
    // If unbind() is called again after bindings are cleared, it throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddNewLabel = null;
    target.tvOrderLabel = null;
    target.tvExplore = null;
  }
}
