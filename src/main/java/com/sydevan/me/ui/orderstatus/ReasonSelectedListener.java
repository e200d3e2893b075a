/*
 * When an item is picked in the reason spinner, copies the matching reason text into the reason
 * label and lets the fragment recompute the send button.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

public final class ReasonSelectedListener implements AdapterView.OnItemSelectedListener {
    public final OrderStatusFragment fragment;
    public final ArrayList reasons;

    public ReasonSelectedListener(OrderStatusFragment orderStatusFragment, ArrayList arrayList) {
        this.fragment = orderStatusFragment;
        this.reasons = arrayList;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        OrderStatusFragment orderStatusFragment = this.fragment;
        // The position indexes reasons directly, so the list must match the adapter's items in
        // order and size. A shorter list throws IndexOutOfBoundsException, and a non-String
        // element fails the cast.
        orderStatusFragment.tvSelectReason.setText((String) this.reasons.get(i));
        OrderStatusFragment.updateSendButtonState(orderStatusFragment);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
