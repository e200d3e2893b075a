/*
 * Turns each reorder Result into one call to HomeFragment.onReorderResult with the mode fixed at
 * construction. On success it passes the data and no failure. Otherwise it passes no data and the
 * failure response, or null for both when the Result itself is null.
 */
package com.sydevan.me.ui.home;

import androidx.lifecycle.Observer;

import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.reorder.ReorderResponse;

/** The server's answer to a reorder from the home screen. */
public final class ReorderObserver implements Observer<Result<ReorderResponse>> {
    public final HomeFragment fragment;
    public final int mode;

    public ReorderObserver(HomeFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onChanged(Result<ReorderResponse> result) {
        if (result != null && result.isSuccessful()) {
            fragment.onReorderResult(mode, result.getData(), null);
        } else {
            fragment.onReorderResult(mode, null, result == null ? null : result.getFailureResponse());
        }
    }
}
