package com.sydevan.me.ui.home;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.DialogUtils;
import com.solmeno.common.base_response.Attributes;

import java.util.List;

import lib.common.shared.support.core.internal.ProductAddEvents;

/**
 * The home screen's answer to the store-closed dialog: a redirection shows its text, and the
 * notify-me request is tracked for the saved address.
 */
public final class FailureDialogCallback implements DialogUtils.FailureActionListener {
    public final HomeFragment fragment;

    public FailureDialogCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAttributeSelected(Attributes attribute, boolean isClose, List list) {
        if (attribute.getType().equalsIgnoreCase("REDIRECTION")) {
            fragment.showErrorMessage(attribute.getAction());
        } else if (attribute.getType().equalsIgnoreCase("CLEVER_TAP") && attribute.getAction().equalsIgnoreCase("clevertap-notify-me")) {
            ProductAddEvents.trackNotifyMe(fragment.homeViewModel.dataSource.getSavedAddress(), PrefManager.getRegionCode(), null, PrefManager.getLanguage());
        }
    }
}
