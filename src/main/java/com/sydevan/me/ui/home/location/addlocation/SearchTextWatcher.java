/*
 * Debounces the location search field. Each keystroke cancels the pending timer and shows or hides
 * the clear icon. Each edit then starts a new 500 ms timer whose task runs a places search once
 * the text is longer than two characters.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public final class SearchTextWatcher implements TextWatcher {
    public final LocationFragment fragment;

    public SearchTextWatcher(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // The marker title is refreshed before every change to the search text.
        fragment.updateMarkerTitle();
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, int start, int before, int count) {
        LocationFragment locationFragment = fragment;

        // Cancelling here means only the timer from the latest edit survives. Typing abc quickly
        // therefore leads to a single search, for abc.
        if (locationFragment.searchTimer != null) {
            locationFragment.searchTimer.cancel();
        }

        locationFragment.ivCross.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // Debounce: search only after 500 ms without further edits
        fragment.searchTimer = new Timer();
        // The task runs on the Timer's background thread, not on the main thread.
        fragment.searchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (fragment.getActivity() != null && editable != null) {
                    // When skipNextSearch is set, as it is after a suggestion is picked, the
                    // search is skipped and the flag cleared. Text of two characters or fewer also
                    // just clears the flag.
                    if (editable.toString().length() > 2 && !fragment.skipNextSearch) {
                        // A null helper drops the search and leaves the flag as it is.
                        if (fragment.placesHelper != null) {
                            fragment.placesHelper.search(editable.toString());
                            return;
                        }
                        return;
                    }
                    fragment.skipNextSearch = false;
                }
            }
        }, 500L);
    }
}
