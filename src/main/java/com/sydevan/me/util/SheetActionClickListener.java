/*
 * Handles a bottom-sheet button that sends the user to log in. The handler closes the sheet and
 * sets the shared flag. It preselects the product when the location row is visible and mode is
 * non-zero, asks the navigation host for login and then logs a deep-link click event with the
 * button's label.
 */
package com.sydevan.me.util;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.ui.home.HomeFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.qr.model.DeepLinkPickupData;

import lib.common.shared.support.core.internal.AnalyticsTracker3;

public final class SheetActionClickListener implements View.OnClickListener {

    public final boolean[] flag;
    public final AppCompatTextView locationView;
    public final DialogUtils.CouponListener callbacks;
    public final DeepLinkPickupData pickupData;
    public final AppCompatButton submitButton;
    public final boolean trackSubmit;
    public final BottomSheetDialog dialog;
    public final int mode;
    public final ProductDbDto[] products;

    public SheetActionClickListener(BottomSheetDialog dialog, boolean[] flag, AppCompatTextView locationView, int mode, HomeFragment.HomeFragmentCallback callbacks, ProductDbDto[] products, DeepLinkPickupData pickupData, AppCompatButton submitButton, boolean trackSubmit) {
        this.dialog = dialog;
        this.flag = flag;
        this.locationView = locationView;
        this.mode = mode;
        this.callbacks = callbacks;
        this.products = products;
        this.pickupData = pickupData;
        this.submitButton = submitButton;
        this.trackSubmit = trackSubmit;
    }

    @Override
    public final void onClick(View it) {
        this.dialog.dismiss();
        // Setting flag[0] tells ProductAutoSelectOnDismissListener, when it shares the array, not
        // to select the product again on dismissal; the selection is made just below instead.
        this.flag[0] = true;
        // products[0] may still be null if the product has not loaded, and it is passed on as is.
        if (this.locationView.getVisibility() == View.VISIBLE && this.mode != 0) {
            DialogUtils.CouponListener listener = this.callbacks;
            ProductDbDto product = this.products[0];
            ((HomeFragment.HomeFragmentCallback) listener).selectProduct(product);
        }

        // Without a navigation host the login request is skipped, but the analytics event below
        // still fires.
        if (((HomeFragment.HomeFragmentCallback) this.callbacks).fragment.navigationHost != null) {
            ((HomeFragment.HomeFragmentCallback) this.callbacks).fragment.navigationHost.onLoginRequired();
        }

        // The label is read at click time and sent with the fixed "Click" action and the unchanged
        // trackSubmit value.
        String buttonText = this.submitButton.getText().toString();
        AnalyticsTracker3.trackDeepLinkScan(this.pickupData, "Click", buttonText, this.trackSubmit);
    }
}
