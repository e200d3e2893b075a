/*
 * Binds a search result row's view holder by looking up its required image view in the row layout.
 */
package com.sydevan.me.ui.search;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class SearchItemAdapter$SearchItemViewHolder_ViewBinding implements Unbinder {
  public SearchItemAdapter$SearchItemViewHolder_ViewBinding(SearchItemAdapter.SearchItemViewHolder target,
      View source) {
    AppCompatImageView imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", AppCompatImageView.class);
    // Binding this holder is not supported; construction always fails after the lookup.
    throw null;
  }

  /**
   * Throws IllegalStateException on every call, because this binding keeps no target to clear.
   */
  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
