/*
 * Reacts to a new menu configuration by reapplying the checkout dependencies' config and clearing
 * the coupon when the fragment holds cart items. It then resets phone entry: the number is
 * emptied, the input is capped at the configured length, and the flag, hint, terms text and
 * buttons are refreshed.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import android.text.InputFilter;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.dpod.MenuConfigModel;

import java.util.List;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.CheckoutManager;
import lib.common.shared.support.core.internal.LoginViewModel;

public final class MenuConfigObserver implements Observer {
    public final OnBoardingFragment fragment;

    public MenuConfigObserver(final OnBoardingFragment onBoardingFragment) {
        this.fragment = onBoardingFragment;
    }

    @Override
    public final void onChanged(final Object o) {
        final MenuConfigModel menuConfigModel = (MenuConfigModel)o;
        final LoginViewModel viewModel = this.fragment.viewModel;
        final List<? extends CartTable> cartItems = this.fragment.cartItems;
        // n acts as a flag: it is 1 when cartItems is non-null with at least one entry, and 0 when
        // it is null or empty.
        int n = 0;
        if (cartItems != null && cartItems.size() > 0) {
            n = 1;
        }
        viewModel.dependencies.applyConfig();
        final CheckoutManager dependencies = viewModel.dependencies;
        if (n != 0) {
            dependencies.clearCoupon();
        }
        if (n != 0) {
            dependencies.clearCoupon();
        } else {
            dependencies.getClass();
        }
        // The field is emptied before the new length filter is set, since a filter only limits
        // later input and would leave an over-long old number in place.
        this.fragment.etMobileNumber.setText((CharSequence)"");
        this.fragment.updateCountryFlag();
        this.fragment.etMobileNumber.setFilters(new InputFilter[] { new InputFilter.LengthFilter(PrefManager.getInstance().getPhoneNumberLength()) });
        this.fragment.updatePhoneHint();
        this.fragment.setupTermsAndMarketing();
        this.fragment.updateButtonVisibility();
    }
}
