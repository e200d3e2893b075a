/*
 * Reacts to edits in the search field. Clearing the field hides the loading shimmer and the
 * results and shows the empty-state container. Each completed edit whose trimmed text is longer
 * than three characters sends a search analytics event.
 */
package com.sydevan.me.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.sydevan.me.util.treasure_data.TreasureDataManager;

import java.util.HashMap;

public final class SearchTextWatcher implements TextWatcher {
  public final SearchItemFragment fragment;

  public SearchTextWatcher(SearchItemFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void afterTextChanged(Editable editable) {

    // Trimmed length must exceed 3: "  chic " trims to four characters and is tracked, while "chi"
    // is not.
    if (editable.toString().trim().length()> 3){
      HashMap<String, Object> eventdata = new HashMap<>();
      eventdata.put("searched_keywords", editable.toString().trim() == null ? "" : editable.toString().trim());
      TreasureDataManager.INSTANCE.trackEvent(8, "search_event", "search_page", eventdata);
    }


  }

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    SearchItemFragment searchItemFragment = fragment;
    // Views are touched only while the fragment has an activity and a view, so edits during
    // teardown are ignored; non-blank text changes nothing here.
    if(searchItemFragment != null && searchItemFragment.getActivity() != null && searchItemFragment.getView() != null) {
      if(charSequence != null && charSequence.toString().trim().length() <= 0) {
        searchItemFragment.toggleShimmer(false);
        searchItemFragment.rvMenuItem.setVisibility(View.GONE);
        searchItemFragment.clErrorContainer.setVisibility(View.VISIBLE);
      }
    }
  }
}
