/*
 * Observes potential-earning events for the cart. Each unhandled event with content is checked for
 * whether its store is enabled: if so, the event's data goes to the address store's cart update
 * event and the fragment redraws the earning. If not, and the fragment still has isLoyaltyApplied
 * set, the earning row is hidden, a not-applicable label is shown and, when the loyalty view model
 * allows, a location event is fired with the store-not-enabled message and a failure dialog is
 * opened.
 */
package com.sydevan.me.ui.home.menu.checkout;

import android.view.View;

import com.kfc.qatar.R;
import com.pelrolia.sdk.common.base_response.Event;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse;
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils;

import androidx.lifecycle.Observer;

public final class LoyaltyPotentialEarningObserver implements Observer {
    public final CheckOutFragment fragment;

    public LoyaltyPotentialEarningObserver(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object t) {
        Event<LoyaltyPotentialEarningResponse> loyaltyPotentialEarningResponseEvent = (Event<LoyaltyPotentialEarningResponse>) t;
        // These null and handled checks guard every later peekContent call, which is repeated
        // rather than cached.
        if (loyaltyPotentialEarningResponseEvent != null && !loyaltyPotentialEarningResponseEvent.isAlreadyHandled() && loyaltyPotentialEarningResponseEvent.peekContent() != null) {

            if (loyaltyPotentialEarningResponseEvent.peekContent().isStoreEnabled()) {
                fragment.addressStore.getCartUpdateEvent().setValue(loyaltyPotentialEarningResponseEvent.getData());
                fragment.updatePotentialEarning(loyaltyPotentialEarningResponseEvent.peekContent());
            } else {
                // This branch runs only when isStoreEnabled() is false, so the test reduces to
                // isLoyaltyApplied being true; the hide-and-dialog steps run once on the change to
                // disabled and not again while the flag stays false.
                if (fragment.isLoyaltyApplied != loyaltyPotentialEarningResponseEvent.peekContent().isStoreEnabled()) {
                    fragment.isLoyaltyApplied = false;
                    fragment.llPotentialEarning.setVisibility(View.GONE);
                    fragment.addressStore.getCartUpdateEvent().setValue(loyaltyPotentialEarningResponseEvent.getData());
                    fragment.tvLoyaltyEarningNotApplicable.setVisibility(View.VISIBLE);
                    // The dialog's positive button, through LoyaltyFailureDialogCallback, sets
                    // continueCheckout on the cart view model.
                    if (fragment.loyaltyViewModel.isShowLocationDisablePopUp()) {
                        fragment.loyaltyViewModel.fireNonKfcLocationEvent(fragment.getString(R.string.store_not_enabled_error));
                        LoyaltyDialogUtils.INSTANCE.showStoreNotEnableFailureDialog(
                            fragment.getActivity(),
                            fragment.getString(R.string.sorry),
                            fragment.getString(R.string.store_not_enabled_error_checkout),
                            fragment.getString(R.string.non_kfclub_location),
                            fragment.getString(R.string.continue_checkout),
                            true,
                            true,
                            new LoyaltyFailureDialogCallback(fragment)
                                                                     );
                    }
                }
            }
        }
    }
}
