/*
 * Reacts to an attribute picked in a failure dialog by dispatching on its type, compared
 * case-insensitively. REDIRECTION hands the action string to the fragment's listener, CLEVER_TAP
 * with the notify-me action records a notify-me event, and API with advance-slot checks the
 * future-slot radio button. It reads the fragment's fields directly and keeps no state of its own;
 * a type or action that matches no branch has no effect.
 */
package com.sydevan.me.ui.home.menu.checkout;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.DialogUtils;
import com.solmeno.common.base_response.Attributes;

import java.util.List;

import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.ProductAddEvents;

public final class CleverTapActionHandler implements DialogUtils.FailureActionListener {
    public final CheckOutFragment fragment;

    public CleverTapActionHandler(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAttributeSelected(Attributes attribute, boolean isSwitchMethod, List list) {
        // The type must be non-null because it is dereferenced before any check; the CLEVER_TAP
        // and API branches likewise call equalsIgnoreCase on the action directly.
        if (attribute.getType().equalsIgnoreCase("REDIRECTION")) {
            // Call redirection method
            if (fragment.listener != null) {
                fragment.listener.showErrorMessage(attribute.getAction());
            }
        } else if (attribute.getType().equalsIgnoreCase("CLEVER_TAP")) {
            if (attribute.getAction().equalsIgnoreCase("clevertap-notify-me")) {
                ConfigSyncManager configSyncManager = fragment.presenter.cartHolder.configSync;
                // The notify-me event is sent only when config sync is present.
                if (configSyncManager != null) {
                    // The address comes from the sync manager's own preferences, region and
                    // language come from the static PrefManager accessors, and the third argument
                    // is passed as null.
                    ProductAddEvents.trackNotifyMe(configSyncManager.prefManager.getSelectedAddress(), PrefManager.getRegionCode(), null, PrefManager.getLanguage());
                }
            }
        } else if (attribute.getType().equalsIgnoreCase("API")) {
            if (attribute.getAction().equalsIgnoreCase("advance-slot")) {
                fragment.rbFuture.setChecked(true);
            }
        }
    }
}
