/*
 * Carries out the user's answer to the surprise coupon offered in the cart by writing into the
 * shared state of the CartFragment it holds. Postponing clears the fragment's surprise flag, saves
 * the current time in preferences and logs the click. Applying stores the deal and its code on the
 * fragment, brings the coupon row into view and rebuilds the cart list from the fragment's state.
 */
package com.sydevan.me.ui.home.menu.cart;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.model.ApplyCoupon;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.ICartItem;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.promotions.Deal;

import java.util.List;
import java.util.Objects;

import lib.common.shared.support.core.internal.CartViewModel;

/**
 * Handles the user's choice on the surprise coupon offered in CartFragment:
 * applying the deal, or postponing it.
 */
public final class CouponActionListener {

    public final CartFragment fragment;
    public final CartValidationResModel cartValidation;

    public CouponActionListener(CartFragment fragment, CartValidationResModel cartValidation) {
        this.fragment = fragment;
        this.cartValidation = cartValidation;
    }

    /**
     * cartValidation.getSurpriseCoupon() must be non-null, because its rule name and code are read
     * for tracking; the saved value is epoch milliseconds from System.currentTimeMillis.
     */
    public void dismissSupriseCoupon() {
        fragment.canShowSurprise = false;
        // remember when the user postponed the surprise coupon
        PrefManager prefManager = fragment.cartViewModel.appDataSource.getContext().prefManager;
        prefManager.preferences.edit()
                .putLong("SUSRPRISE_COUPON_APPLY_LATER", System.currentTimeMillis()).apply();

        // tracking
        CartViewModel.trackSurpriseCouponClick(
                cartValidation.getSurpriseCoupon().getRuleName(),
                cartValidation.getSurpriseCoupon().getCouponCode(),
                "ClickedonNoThanks");
    }

    public void applyDeal(Deal deal) {

        fragment.appliedDeal = deal;
        fragment.setCouponCode(deal.getCouponCode());

        final List<ICartItem> list = fragment.cartAdapter.getCurrentList();
        // Stays 0 when no ApplyCoupon row exists, which also skips the scroll below.
        int pos = 0;

        for (int i = 0; i < list.size(); i++) {
            ICartItem item = list.get(i);
            if (item instanceof ApplyCoupon) {
                pos = i;
                break;
            }
        }

        // For a list [item, item, ApplyCoupon], pos is 2: the list scrolls to 2 and row 1, just
        // above the coupon row, is redrawn with exploreAnimated set; a coupon row at index 0 or 1
        // is left where it is.
        if (pos > 1) {

            fragment.rvCart.smoothScrollToPosition(pos);
            fragment.cartAdapter.exploreAnimated = true;
            fragment.cartAdapter.notifyItemChanged(pos - 1);
        }

        fragment.cartAdapter.applyCartUpdate(fragment.cartTables, fragment.addOnsItem,
                fragment.couponCode, cartValidation, fragment.selectedFreeItems,
                fragment.cartViewModel.addInstructionModel, fragment.goGreenConfig,
                fragment.optionalGoGreenConfig, fragment.loyaltyViewModel.isLoyaltyUser(),
                fragment.potentialEarning,
                fragment.progressiveCouponViewModel.response);

        CartViewModel.trackSurpriseCouponClick(deal.getRuleName(), deal.getCouponCode(), "ClickedonApply");
    }
}
