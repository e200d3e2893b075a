/*
 * Implements the add-to-cart callback for a cart stepper. On success it pushes the quantity and
 * force-update flag given at construction into the stepper's quantity subject. When a quantity
 * limit is reported, it shows a centred dialog with the limit written into the message. The
 * dialog's button and cancel handlers both receive the stepper's cart row and the final message
 * text.
 */
package com.sydevan.me.ui.custonviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.App;
import com.sydevan.me.data.model.QuantityChange;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.base.Event;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.MinimumAmountCancelListener;
import lib.common.shared.support.core.internal.MinimumAmountExploreListener;
import lib.common.shared.support.core.internal.ViewUtils;

public final class CartStepperListener implements AddToCartView.AddToCartCallback {

    public final int quantity;
    public final CartStepperView stepper;
    public final boolean forceUpdate;

    public CartStepperListener(CartStepperView stepper, int quantity, boolean forceUpdate) {
        this.stepper = stepper;
        this.quantity = quantity;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void showQuantityMessage(int restrictLimit, String message, String placeHolder) {
        // Every literal occurrence of placeHolder is replaced with the limit in decimal. For
        // example, "Max {n} items" with placeHolder "{n}" and limit 5 becomes "Max 5 items".
        String replace = message.replace(placeHolder, String.format("%d", restrictLimit));
        CartStepperView cartStepper = stepper;
        Context context = cartStepper.getContext();
        // The cart row is read once here and shared by both dialog handlers set below.
        CartTable cartTable = cartStepper.cartTable;

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);

        Window window = dialog.getWindow();
        dialog.setCancelable(true);
        // A transparent window background removes the default dialog frame, so only the layout's
        // own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The width is 90% of the screen width, so a 1080-pixel-wide screen gives 972 pixels. The
        // height wraps the content.
        layoutParams.width = (int) (ViewUtils.getScreenWidth() * 0.9);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        AppCompatTextView tvMsg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btnExplore = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvDismiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tvHeader = dialog.findViewById(R.id.tv_header);

        tvDismiss.setVisibility(View.GONE);
        tvHeader.setText(context.getString(R.string.oops));
        tvMsg.setText(replace);
        tvDismiss.setVisibility(View.GONE);
        // The button text is looked up through AppResources with the application instance, not
        // through the dialog's context.
        btnExplore.setText(AppResources.Companion.getInstance(App.instance).getString(R.string.ok_got_it));
        // The button handler also receives the dialog. Cancelling, which setCancelable(true)
        // allows, goes to a separate handler that gets the same cart row and message.
        btnExplore.setOnClickListener(new MinimumAmountExploreListener(cartTable, replace, dialog));
        dialog.setOnCancelListener(new MinimumAmountCancelListener(cartTable, replace));
        dialog.show();
    }

    // Publish the quantity change to the stepper's subscribers
    @Override
    public void onSuccess() {
        // The values fixed at construction are sent unchanged, and each call emits again.
        stepper.quantitySubject.onNext(new Event<>(new QuantityChange(quantity, forceUpdate)));
    }

}
