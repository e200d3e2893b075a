/*
 * Reacts to an update of the saved-card list. The progress dialog is always hidden; while
 * addressBottomSheet is showing, the switch is turned off for a selected card cached in slotCache
 * and the subscription is cleared on every user card whose token is cached. Then the selected
 * card, if any, is marked lightning-blocked, or else, with the sheet showing, the presenter blocks
 * couponCode2 in paymentOption2 and couponCode2 is reset; the disable event is tracked last.
 */
package com.sydevan.me.ui.home.menu.checkout;

import android.app.Dialog;

import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.savedcards.SavedCard;

import java.util.HashMap;
import java.util.List;

import lib.common.shared.support.core.internal.AnalyticsTracker3;
import androidx.lifecycle.Observer;

public final class SavedCardsObserver implements Observer {
    public final CheckOutFragment fragment;

    public SavedCardsObserver(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object t) {
        List<SavedCard> savedCard = (List<SavedCard>) t;
        fragment.hideProgressDialog();
        Dialog addressBottomSheet = fragment.addressBottomSheet;
        if (addressBottomSheet != null && addressBottomSheet.isShowing()) {
            HashMap<String, Integer> slotCache = fragment.slotCache;
            if (fragment.savedCard != null && slotCache.size() > 0 && slotCache.containsKey(fragment.savedCard.getToken())) {
                fragment.toggleSwitchListener(false);
                fragment.switchView.setChecked(false);
                fragment.toggleSwitchListener(true);
            }
            PaymentOption paymentOption2 = fragment.paymentOption2;
            if (paymentOption2 != null && paymentOption2.getUserCards() != null && slotCache != null) {
                for (SavedCard savedCard1 : fragment.paymentOption2.getUserCards()) {
                    // Only cards with both a subscription and a cached token change; the others
                    // keep their subscription.
                    if (savedCard1.getSubscription() != null && slotCache.containsKey(savedCard1.getToken())) {
                        savedCard1.setSubscription(null);
                    }
                }
            }
        }
        if (fragment.savedCard != null) {
            // The selected card comes first: when savedCard is set, the presenter call is skipped
            // and couponCode2 is left as is, even with the sheet showing.
            fragment.savedCard.setIsLightningBlocked(1);
        } else if (fragment.addressBottomSheet != null && fragment.addressBottomSheet.isShowing()) {
            fragment.presenter.setCardLightningBlocked(fragment.couponCode2, fragment.paymentOption2, 1);
            fragment.couponCode2 = null;
        }
        // This event is sent on every delivery, whichever branch ran, including when neither did.
        AnalyticsTracker3.trackLightningPay("SelectedCard", "DisableLightningPay", "Checkout");
    }
}
