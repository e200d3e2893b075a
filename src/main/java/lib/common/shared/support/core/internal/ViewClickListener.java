/*
 * Click listener whose behaviour depends on type. Type 0 lowers an AddToCartView quantity or asks
 * for confirmation first, type 2 dismisses a BottomSheetDialog, and other types do nothing in this
 * method.
 */
package lib.common.shared.support.core.internal;

import android.view.View;

import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.util.DialogUtils;
import com.app.ridertrackinglibrary.views.bottomsheets.CallDeliveryRiderBottomSheet;
import com.app.ridertrackinglibrary.views.fragments.RiderTrackingMapFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ViewClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ViewClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        final Object target = this.target;
        switch (this.type) {
            case 0:
                // Clicks within 1000 ms of the last accepted click are ignored, and only an
                // accepted click refreshes lastUpdateTime. Example: with the last accepted click
                // at 5000, a click at 5800 is ignored and one at 6200 is accepted.
                if (System.currentTimeMillis() - ((AddToCartView) target).lastUpdateTime > 1000L) {
                    AddToCartView addToCartView = (AddToCartView) target;
                    addToCartView.lastUpdateTime = System.currentTimeMillis();

                    if (!addToCartView.showPopupOnRemoval) {
                        // Assumes quantitySubject already holds an Event.
                        final int currentQuantity = addToCartView.quantitySubject.getValue().peekContent().getQuantity();
                        final int newQuantity = currentQuantity - 1;
                        // Stops at zero, so a click when the quantity is 0 changes nothing.
                        if (newQuantity >= 0) {
                            addToCartView.updateQuantity(newQuantity,
                                    false,
                                    false);
                        }
                    } else  {
                        // Here removal waits for RemoveItemListener to act after confirmation, so
                        // the quantity is not changed in this method.
                        DialogUtils.showRemoveItemConfirm(
                                addToCartView.getContext(),
                                new RemoveItemListener(addToCartView));
                    }
                    return;
                }
                return;
            // Kind 1 and the default kind (rider-tracking library views) were dropped: nothing constructs them.
            case 2:
                ((BottomSheetDialog) target).dismiss();
                return;
            default:
        }
    }
}
