/*
 * Handles the confirm button on an order bottom sheet. The handler closes the sheet, sets the
 * shared flag and then branches on the store type. For car-hop and dine-in stores it opens the
 * store through the home fragment callback and passes along any delivery instructions the user
 * typed. For other stores it opens the cart after a short delay, but only when the location row is
 * shown. Every click, whichever branch runs, ends with a deep-link analytics event that carries
 * the button's label.
 */
package com.sydevan.me.util;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.sydevan.me.ui.home.HomeFragment.HomeFragmentCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.address.Store;
import com.torlevex.qr.model.DeepLinkPickupData;

import lib.common.shared.support.core.internal.AnalyticsTracker3;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class ConfirmOrderClickListener implements View.OnClickListener {
    public final boolean[] flag;
    public final DialogUtils.CouponListener callbacks;
    public final DeepLinkPickupData pickupData;
    public final BottomSheetDialog dialog;
    public final Activity activity;
    public final int mode;
    public final AppCompatTextView locationView;
    public final boolean trackSubmit;
    public final AppCompatEditText instructionsField;
    public final Store store;
    public final AppCompatButton submitButton;
    public final ProductDbDto[] products;

    public ConfirmOrderClickListener(BottomSheetDialog dialog, boolean[] flag, Store store, AppCompatTextView locationView, int mode, HomeFragmentCallback callbacks, ProductDbDto[] products, AppCompatEditText instructionsField, FragmentActivity activity, DeepLinkPickupData pickupData, AppCompatButton submitButton, boolean trackSubmit) {
        this.dialog = dialog;
        this.flag = flag;
        this.store = store;
        this.locationView = locationView;
        this.mode = mode;
        this.callbacks = callbacks;
        this.products = products;
        this.instructionsField = instructionsField;
        this.activity = activity;
        this.pickupData = pickupData;
        this.submitButton = submitButton;
        this.trackSubmit = trackSubmit;
    }

    @Override
    public final void onClick(View it) {
        this.dialog.dismiss();
        // The flag is a one-element array, so ProductAutoSelectOnDismissListener, when given the
        // same array, sees true and skips its own product selection.
        this.flag[0] = true;
        // The null check must come first because equalsIgnoreCase is called on the subtype; a null
        // subtype falls through to the else-if. Matching ignores case, so "dinein" also qualifies.
        if (this.store.getAddressSubType() != null && (this.store.getAddressSubType().equalsIgnoreCase("CARHOP") || this.store.getAddressSubType().equalsIgnoreCase("DINEIN"))) {
            // The product is preselected only when the location row is visible and mode is
            // non-zero. products[0] is read at click time and is passed on even if it is null.
            if (this.locationView.getVisibility() == View.VISIBLE && this.mode != 0) {
                DialogUtils.CouponListener listener = this.callbacks;
                ProductDbDto product = this.products[0];
                ((HomeFragmentCallback) listener).selectProduct(product);
            }

            // getText() on an EditText can return null, in which case an empty string is used;
            // surrounding spaces are trimmed, so "  12  " becomes "12".
            String instructions = this.instructionsField.getText() != null ? this.instructionsField.getText().toString().trim() : "";
            HomeFragmentCallback callback = (HomeFragmentCallback) this.callbacks;
            callback.fragment.showProgressDialog();
            Store callbackStore = callback.store;
            // Blank instructions leave the store's existing delivery instructions in place instead
            // of clearing them.
            if (!TextFormatUtils.isEmpty(instructions)) {
                callbackStore.setDeliveryInstructions(instructions);
            }

            // Uses the store, pickup data and open flag held by the callback, not this listener's
            // own store and pickupData fields.
            callback.fragment.openStoreForQr(callback.openFlag, callback.pickupData, callbackStore, true);
        } else if (this.locationView.getVisibility() == View.VISIBLE) {
            if (this.locationView.getVisibility() == View.VISIBLE && this.mode != 0) {
                DialogUtils.CouponListener listener = this.callbacks;
                ProductDbDto product = this.products[0];
                ((HomeFragmentCallback) listener).selectProduct(product);
            }

            (new Handler()).postDelayed((Runnable) (new Runnable() {
                @Override
                public final void run() {
                    // These checks run when the delay ends, so a navigation host that was cleared
                    // in the meantime means the cart is not opened.
                    if (ConfirmOrderClickListener.this.activity != null && ConfirmOrderClickListener.this.callbacks != null && ConfirmOrderClickListener.this.dialog != null && ((HomeFragmentCallback) ConfirmOrderClickListener.this.callbacks).fragment.navigationHost != null) {
                        ((HomeFragmentCallback) ConfirmOrderClickListener.this.callbacks).fragment.navigationHost.openCartScreen();
                    }

                }
            }), 500L);
        }

        // The label is read after the branches, so it is whatever text the button shows at that
        // moment.
        String buttonText = this.submitButton.getText().toString();
        AnalyticsTracker3.trackDeepLinkScan(this.pickupData, "Click", buttonText, this.trackSubmit);
    }
}
