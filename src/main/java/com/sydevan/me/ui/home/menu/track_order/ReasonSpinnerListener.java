/*
 * Copies the chosen reason into the fragment's reason label and re-checks the send button.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

public final class ReasonSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final TrackOrderStatusFragment fragment;
    public final ArrayList reasons;

    public ReasonSpinnerListener(TrackOrderStatusFragment fragment2, ArrayList arrayList) {
        this.fragment = fragment2;
        this.reasons = arrayList;
    }
    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // The position indexes the list given to the constructor, so that list must be in the same
        // order as the spinner adapter's items.
        String item = (String) this.reasons.get(i);
        this.fragment.tvSelectReason.setText(item);
        TrackOrderStatusFragment.updateSendButton(this.fragment);
    }
    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
