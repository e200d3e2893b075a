/*
 * Handles a coupon validation result that arrives as an Event wrapping a CartValidationResModel.
 * Null events and already-handled events are ignored. Any other event first clears the fragment's
 * progress dialog and couponLoading flag. The result is then sorted as valid or invalid. A valid
 * result is reported to the fragment and the analytics tracker, and the host is told to go back.
 * An invalid result is reported and the invalid-coupon message is shown.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.cartModel.CartValidationResModel;

import androidx.lifecycle.Observer;

public final class CouponValidationObserver implements Observer {
    public final DealsAndOffersFragment fragment;

    public CouponValidationObserver(DealsAndOffersFragment dealsAndOffersFragment) {
        this.fragment = dealsAndOffersFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Event event = (Event) obj;
        DealsAndOffersFragment dealsAndOffersFragment = this.fragment;
        // Skipping events that are already handled stops one validation result from being acted on
        // twice.
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        dealsAndOffersFragment.hideProgressDialog();
        dealsAndOffersFragment.couponLoading = false;
        CartValidationResModel cartValidationResModel = (CartValidationResModel) event.getData();
        // A result is valid here when couponApplied is 1, or when it is 0 and freeCategoryId is
        // above 0. For example, couponApplied 0 with freeCategoryId 5 takes this branch.
        if (cartValidationResModel != null && (cartValidationResModel.getCouponApplied() == 1 || (cartValidationResModel.getCouponApplied() == 0 && cartValidationResModel.getFreeCategoryId() > 0))) {
            dealsAndOffersFragment.onManualCouponEntered(cartValidationResModel, "Valid");
            // Publishes the result through the tracker's couponValidationEvent, wrapped in a new
            // Event.
            dealsAndOffersFragment.analyticsTracker.couponValidationEvent.setValue(new Event<>(cartValidationResModel));
            // The code sent to analytics is read from the coupon input field at this moment.
            dealsAndOffersFragment.analyticsTracker.trackCouponResult("CouponPage", dealsAndOffersFragment.etCouponCode.getText().toString(), "valid", cartValidationResModel.getDeal());
            dealsAndOffersFragment.host.onBackClicked();
        } else if (cartValidationResModel == null || cartValidationResModel.getCouponApplied() != 0 || cartValidationResModel.getDiscountDeal() == null) {
            dealsAndOffersFragment.onManualCouponEntered(cartValidationResModel, "Invalid");
            dealsAndOffersFragment.showInvalidCoupon();
        } else {
            dealsAndOffersFragment.onManualCouponEntered(cartValidationResModel, "Valid");
            dealsAndOffersFragment.analyticsTracker.couponValidationEvent.setValue(new Event<>(cartValidationResModel));
            dealsAndOffersFragment.analyticsTracker.trackCouponResult("CouponPage", dealsAndOffersFragment.etCouponCode.getText().toString(), "valid", cartValidationResModel.getDeal());
            dealsAndOffersFragment.host.onBackClicked();
        }
    }
}
