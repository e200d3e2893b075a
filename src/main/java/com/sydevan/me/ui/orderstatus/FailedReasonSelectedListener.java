/*
 * When an item is picked in the failed-order reason spinner, copies the matching reason text into
 * the failed-form label and lets the fragment recompute the failed-form send button.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

public final class FailedReasonSelectedListener implements AdapterView.OnItemSelectedListener {
    public final OrderStatusFragment fragment;
    public final ArrayList reasons;

    public FailedReasonSelectedListener(OrderStatusFragment orderStatusFragment, ArrayList arrayList) {
        this.fragment = orderStatusFragment;
        this.reasons = arrayList;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        OrderStatusFragment orderStatusFragment = this.fragment;
        // The adapter position is used directly as an index into reasons, so the list must match
        // the adapter's items in order and size. A shorter list throws IndexOutOfBoundsException,
        // and a non-String element fails the cast.
        orderStatusFragment.tvSelectReasonFailed.setText((String) this.reasons.get(i));
        OrderStatusFragment.updateSendFailedButtonState(orderStatusFragment);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
