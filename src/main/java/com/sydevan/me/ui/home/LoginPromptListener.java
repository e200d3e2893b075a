package com.sydevan.me.ui.home;

import com.sydevan.me.util.DialogUtils;

/** The home screen's add-number and verify-phone dialogs: the action leads to login. */
public final class LoginPromptListener implements DialogUtils.DialogActionListener {
    public final HomeFragment fragment;

    public LoginPromptListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        if (fragment.navigationHost != null) {
            fragment.navigationHost.onLoginRequired();
        }
    }

    @Override
    public void onCancel() {
    }
}
