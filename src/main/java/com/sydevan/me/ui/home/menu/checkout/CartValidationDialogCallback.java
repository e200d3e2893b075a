/*
 * Handles the cancel action of the cart-validation dialog on the checkout screen. It closes the
 * shared active dialog and pushes the validation result into the repository against the fragment's
 * current cart items. It then re-enables interaction and, unless a payment is in progress, asks
 * the listener to reload the cart. The confirm action does nothing.
 */
package com.sydevan.me.ui.home.menu.checkout;

import android.app.Dialog;

import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.cartModel.CartValidationResModel;

import java.util.List;

import lib.common.shared.support.core.internal.CheckoutViewModel;

    public final class CartValidationDialogCallback implements DialogUtils.DialogActionListener {
        public final CheckOutFragment fragment;
        public final CartValidationResModel validationResult;

        public CartValidationDialogCallback(CheckOutFragment checkOutFragment, CartValidationResModel cartValidationResModel) {
            this.fragment = checkOutFragment;
            this.validationResult = cartValidationResModel;
        }

        @Override // com.sydevan.me.util.DialogUtils.DialogActionListener
        public final void onCancel() {
            // DialogUtils.activeDialog is a static shared reference, so it is checked for null and
            // for showing state before it is dismissed.
            Dialog dialog = DialogUtils.activeDialog;
            if (dialog != null && dialog.isShowing()) {
                DialogUtils.activeDialog.dismiss();
            }
            CheckOutFragment checkOutFragment = this.fragment;
            checkOutFragment.progressDialog = null;
            CheckoutViewModel checkoutViewModel = checkOutFragment.presenter;
            List<? extends CartTable> list = checkOutFragment.cartItems;
            CartValidationResModel cartValidationResModel = this.validationResult;
            // The sync is skipped when either the validation result or the cart list is null, but
            // interaction is still re-enabled below.
            if (cartValidationResModel != null && list != null) {
                checkoutViewModel.repository.syncCartItems(cartValidationResModel, list);
            }
            checkOutFragment.listener.setInteractionEnabled(true);
            // The cart is reloaded only while isPaymentInProgress is false.
            if (!checkOutFragment.isPaymentInProgress) {
                checkOutFragment.listener.reloadCart();
            }
        }

        @Override // com.sydevan.me.util.DialogUtils.DialogActionListener
        public final void onConfirm() {
        }
    }
