/*
 * A two-button dialog callback sent to the navigation host: confirm opens the address list, and
 * cancel calls onSessionExpired.
 */
package com.sydevan.me.ui.home;

import com.sydevan.me.util.DialogUtils;

public final class MenuCallbackListener implements DialogUtils.DialogActionListener {
    public final HomeFragment fragment;

    public MenuCallbackListener(HomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onConfirm() {
        fragment.navigationHost.openAddressList();
    }

    @Override
    public final void onCancel() {
        fragment.navigationHost.onSessionExpired();
    }
}
