/*
 * Posted by populateTabs to select the current-mode tab 50 ms after it is styled; the true
 * argument also moves the indicator, and OrderModeTabListener skips the callback because the flag
 * is raised.
 */
package com.sydevan.me.ui.home.location;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectRunnable
        implements Runnable {
    public final LocationBaseFragment fragment;
    public final TabLayout.Tab tab;


    public TabSelectRunnable(LocationBaseFragment fragment, TabLayout.Tab tab) {
        this.fragment = fragment;
        this.tab = tab;
    }

    @Override
    public final void run() {
        fragment.tbDeliveryType.selectTab(tab, true);
    }
}
