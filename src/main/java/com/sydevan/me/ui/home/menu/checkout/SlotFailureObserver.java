/*
 * Handles a failed slot request: it hides the progress dialog and stores the failure on the
 * fragment. The server's failure is shown only when an advance slot was requested and the code is
 * 400. Every other case shows the generic no-slot message.
 */
package com.sydevan.me.ui.home.menu.checkout;

import com.kfc.qatar.R;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;

import lib.common.shared.support.core.internal.AppResources;
import androidx.lifecycle.Observer;

public final class SlotFailureObserver implements Observer {
    public final CheckOutFragment fragment;

    public SlotFailureObserver(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Event slotFailureEvent = (Event) o;
        fragment.hideProgressDialog();
        // The event must be non-null, and its data is cast straight to FailureResponse.
        fragment.failureResponse = (FailureResponse) slotFailureEvent.getData();
        if (fragment.isAdvanceSlotRequested && fragment.failureResponse != null && fragment.failureResponse.getCode() == 400) {
            fragment.showFailure(fragment.failureResponse);
        } else {
            fragment.showErrorMessage(AppResources.Companion.getInstance(fragment.tvNow.getContext()).getString(R.string.s_no_slot));
        }
    }
}
