/*
 * Reacts to cart failure events by resetting the CartFragment's loading flags and then, for an
 * event not yet handled, choosing a UI response from the failure code: a menu dialog, a custom
 * snackbar with Retry and Cancel, a minimum-amount alert, or a retry state on the add-to-cart
 * button. All state lives on the fragment passed in, whose fields the observer reads and writes
 * directly. After any unhandled failure it also clears the queued validation requests and drops a
 * set coupon code.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.util.DialogUtils;
import com.google.android.material.snackbar.Snackbar;
import com.kfc.qatar.R;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;


import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.MenuViewModel2;
import lib.common.shared.support.core.internal.NavigationClickListener;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class CartFailureObserver implements Observer {
    public final CartFragment cartFragment;

    public CartFailureObserver(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public final void onChanged(Object value) {
        Event<FailureResponse> failureEvent = (Event<FailureResponse>) value;
        CartFragment cartFragment = this.cartFragment;
        // The flags below are reset on every emission while the fragment is attached, even for a
        // null or already handled event; only the block at the next check depends on the event.
        if (cartFragment.isAdded()) {
            cartFragment.needsCartRefresh = true;
            cartFragment.isCartLoading = false;
            MenuViewModel2 menuViewModel2 = cartFragment.savedAddressViewModel;
            if (menuViewModel2 != null) {
                menuViewModel2.setFirstLoad(false);
            }
            if (failureEvent != null && !failureEvent.isAlreadyHandled()) {
                cartFragment.hideProgressDialog();
                FailureResponse failureResponse = failureEvent.getData();
                // Codes are tested in order 411, 4444, 409, then 401 or 410; any other code
                // changes the UI only on the fragment's first load.
                if (failureResponse.getCode() == 411) {
                    String failureMessage = failureResponse.getMessage();
                    DialogUtils.showExploreMenuDialog(cartFragment.getContext(), failureMessage, new CartSecondaryDialogListener(cartFragment));
                } else if (failureResponse.getCode() == 4444) {
                    String snackbarText = failureResponse.getMessage();
                    // Full-width, wrap-content params (-1 is MATCH_PARENT, -2 is WRAP_CONTENT) for
                    // the custom view added into the snackbar layout below.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    // Duration -2 is Snackbar.LENGTH_INDEFINITE, so the bar stays until Cancel or
                    // Retry; it is kept on the fragment so the Cancel listener can dismiss it.
                    cartFragment.snackbar = Snackbar.make(cartFragment.rlCartContainer, snackbarText, -2);
                    Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) cartFragment.snackbar.getView();
                    // Padding is removed and the built-in text hidden so the inflated layout fills
                    // the bar and its own message replaces the default one.
                    layout.setPadding(0, 0, 0, 0);
                    ((TextView) layout.findViewById(R.id.snackbar_text)).setVisibility(View.INVISIBLE);
                    LayoutInflater layoutInflater = (LayoutInflater) cartFragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View snackbarLayout = cartFragment.getLayoutInflater().inflate(R.layout.view_customize_snackbar, null);
                    AppCompatTextView tvRetry = snackbarLayout.findViewById(R.id.tv_retry);
                    AppCompatTextView tvCancel = snackbarLayout.findViewById(R.id.tv_cancel);
                    AppCompatTextView tvMsg = snackbarLayout.findViewById(R.id.tv_snackbar_msg);
                    tvMsg.setText(snackbarText);
                    tvCancel.setOnClickListener(v -> cartFragment.snackbar.dismiss());
                    // Retry is delegated to NavigationClickListener, built with the fragment and
                    // 0.
                    tvRetry.setOnClickListener(new NavigationClickListener(cartFragment, 0));
                    layout.addView(snackbarLayout, params);
                    cartFragment.snackbar.show();
                } else if (failureResponse.getCode() == 409) {
                    String failureMessage = failureResponse.getMessage();
                    DialogUtils.showMinimumAmountAlert(cartFragment.getContext(), failureMessage, new CartPrimaryDialogListener(cartFragment));
                } else if (failureResponse.getCode() == 401 || failureResponse.getCode() == 410) {
                    // Both codes put the button into a retry state (retry text, no icon, price and
                    // saved labels hidden) before handleFailure receives the whole response.
                    cartFragment.tvAddToCart.setText(cartFragment.getString(R.string.retry));
                    cartFragment.tvAddToCart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    cartFragment.tvPrice.setVisibility(View.GONE);
                    cartFragment.tvSaved.setVisibility(View.GONE);
                    cartFragment.setAddToCartLayout(true);
                    cartFragment.handleFailure(failureResponse);
                    if (failureResponse.getCode() == 444) {
                        cartFragment.pendingLocationCheck = true;
                    }
                } else if (cartFragment.isFirstLoad) {
                    cartFragment.tvAddToCart.setText(cartFragment.getString(R.string.retry));
                    cartFragment.tvAddToCart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    cartFragment.tvPrice.setVisibility(View.GONE);
                    cartFragment.tvSaved.setVisibility(View.GONE);
                    cartFragment.setAddToCartLayout(true);
                    cartFragment.showErrorMessage(cartFragment.getString(R.string.txt_something_went_wrong));
                }
                // Clearing hasLoadedCart stops CartValidationObserver from replaying the view-cart
                // click, and emptying pendingRequests lets the next validation result be used
                // instead of discarded as stale.
                cartFragment.hasLoadedCart = false;
                cartFragment.pendingRequests.clear();
                // Together the two branches clear the coupon whenever couponCode is non-empty: a
                // validation with a deal coupon id takes the first branch, a missing validation,
                // missing deal or empty coupon id takes the second.
                if (cartFragment.cartValidation != null && !TextFormatUtils.isEmpty(cartFragment.couponCode) && cartFragment.cartValidation.getDeal() != null && !TextFormatUtils.isEmpty(cartFragment.cartValidation.getDeal().getCouponId())) {
                    cartFragment.setCouponCode("");
                } else if (cartFragment.cartValidation == null && !TextFormatUtils.isEmpty(cartFragment.couponCode) || cartFragment.cartValidation != null && !TextFormatUtils.isEmpty(cartFragment.couponCode) && (cartFragment.cartValidation.getDeal() == null || cartFragment.cartValidation.getDeal() != null && TextFormatUtils.isEmpty(cartFragment.cartValidation.getDeal().getCouponId()))) {
                    cartFragment.setCouponCode("");
                }
            }
        }
    }
}
