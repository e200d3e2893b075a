/*
 * Handles an attribute chosen in a payment failure dialog by type. REDIRECTION either reopens the
 * payment options for switch-payment-method or hands the action and list to the listener; API
 * either retries the order or checks the future slot; CHANGE_PAY_METHOD makes the action the new
 * method id and retries with it; SYSTEM with DIALER dials the support number. Both retry paths
 * split on methodId: 5 calls callPreCheckAddress, anything else submitGooglePay(null).
 */
package com.sydevan.me.ui.home.menu.checkout;

import com.sydevan.me.util.DialogUtils;
import com.solmeno.common.base_response.Attributes;
import com.torlevex.api.model.checkoutapi.MethodsData;

import java.util.List;

import lib.common.shared.support.core.internal.ViewUtils;

public final class PaymentActionHandler implements DialogUtils.FailureActionListener {
    public final CheckOutFragment fragment;

    public PaymentActionHandler(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAttributeSelected(Attributes attribute, boolean isSwitchMethod, List list) {
        if (attribute.getType().equalsIgnoreCase("REDIRECTION")) {
            // Only this branch null-checks the action; a null action here goes on to the listener
            // unchanged.
            if (attribute.getAction() != null && attribute.getAction().equalsIgnoreCase("switch-payment-method")) {
                fragment.showPaymentOptions(false);
            } else {
                fragment.listener.onIdentifiersLoaded(attribute.getAction(), list);
            }
        } else if (attribute.getType().equalsIgnoreCase("API")) {

            if (attribute.getAction().equalsIgnoreCase("order")) {
                // After a method switch, orderSource becomes 1 before the retry; otherwise its
                // earlier value is kept.
                if (isSwitchMethod)
                    fragment.orderSource = 1;

                if (fragment.methodId == 5) {
                    fragment.callPreCheckAddress();
                } else {
                    fragment.submitGooglePay(null);
                }
            } else if (attribute.getAction().equalsIgnoreCase("advance-slot")) {
                fragment.rbFuture.setChecked(true);
            }
        } else if (attribute.getType().equalsIgnoreCase("CHANGE_PAY_METHOD")) {

            // The action must be a decimal integer string; anything else makes parseInt throw
            // before methodId changes.
            fragment.methodId = Integer.parseInt(attribute.getAction());
            // currentMessage takes the name of the first method whose id matches; with no match it
            // keeps its earlier value and the retry still runs.
            for (MethodsData data : fragment.methodsList) {
                if (data.getId() == fragment.methodId) {
                    fragment.currentMessage = data.getName();
                    break;
                }
            }
            if (fragment.methodId == 5) {
                fragment.callPreCheckAddress();
            } else {
                fragment.submitGooglePay(null);
            }
        } else if (attribute.getType().equalsIgnoreCase("SYSTEM")) {
            if (attribute.getAction().equalsIgnoreCase("DIALER")) {
                if (fragment.getContext() != null) {
                    // The support number is read from preferences at tap time; without a context
                    // nothing is dialed.
                    String dialNumber = com.sydevan.me.data.preference.PrefManager.getInstance().supportNumberValue();
                    ViewUtils.dialPhone(fragment.getContext(), dialNumber);
                }
            }
        }
    }
}
