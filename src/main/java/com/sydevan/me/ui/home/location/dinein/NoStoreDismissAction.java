package com.sydevan.me.ui.home.location.dinein;

import com.sydevan.me.util.DialogUtils;

/** The no-store dialog was dismissed: the city choice is cleared so another can be picked. */
public final class NoStoreDismissAction implements DialogUtils.DialogActionListener {
    public final DineInFragment fragment;

    public NoStoreDismissAction(DineInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        fragment.noStoreDialog = null;
        if (fragment.etCityAuto != null) {
            fragment.etCityAuto.resetSelection();
        }
    }

    @Override
    public final void onCancel() {
    }
}
