/*
 * Handles a tap on an autocomplete suggestion: it sets selectionSource to 3, writes the
 * prediction's primary text into the search field with the cursor at its end, hides the keyboard
 * and asks the places helper for that place's details.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

public final class AutocompleteItemClickListener implements AdapterView.OnItemClickListener {
    public final LocationFragment fragment;

    public AutocompleteItemClickListener(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectionSource = 3;
        AutocompletePrediction item =
                (AutocompletePrediction) parent.getAdapter().getItem(position);
        // Set before setText so the debounced search in SearchTextWatcher skips this text once and
        // then clears the flag.
        fragment.skipNextSearch = true;
        fragment.etSearchAddress.setText(item.getPrimaryText(null));
        fragment.etSearchAddress.setSelection(item.getPrimaryText(null).length());
        fragment.hideKeyboard();
        fragment.placesHelper.fetchPlaceDetails(item.getPlaceId());
    }
}
