/*
 * Empties the address store's cached time slots, then asks the fragment's listener to refresh
 * them.
 */
package com.sydevan.me.ui.home.menu.checkout;

public final class RefreshSlotsRunnable implements Runnable {
    public final CheckOutFragment fragment;

    public RefreshSlotsRunnable(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.addressStore.timeSlots.clear();
        fragment.listener.refreshTimeSlots();
    }
}
