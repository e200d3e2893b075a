/*
 * Connects the saved-cards screen's layout to the fragment. The constructor finds the back icon,
 * title, toolbar and list by id and stores them in the fragment. unbind(), called from
 * onDestroyView, sets them back to null, and a second call throws.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class SavedCardsFragment_ViewBinding implements Unbinder {
  public SavedCardsFragment target;

  public SavedCardsFragment_ViewBinding(SavedCardsFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the layout lacks the id or the view has another
    // type, so the fragment's view cannot be created with one of these fields unset.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvSaveCards = Utils.findRequiredViewAsType(source, R.id.rv_save_cards, "field 'rvSaveCards'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SavedCardsFragment target = this.target;
    // This is why onDestroyView sets its Unbinder to null after using it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.rvSaveCards = null;
  }
}
