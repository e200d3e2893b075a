package lib.common.shared.support.core.internal;

import android.content.DialogInterface;

import com.torlevex.api.db.entity.cart.CartTable;

/**
 * A cart line's limit message closed with back or an outside tap: reported with the message and
 * the line.
 */
public final class MinimumAmountCancelListener implements DialogInterface.OnCancelListener {
    public final CartTable cartTable;
    public final String message;

    public MinimumAmountCancelListener(CartTable cartTable, String message) {
        this.cartTable = cartTable;
        this.message = message;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (cartTable != null) {
            AnalyticsTracker3.trackLtoPopUpMaxQty("ClickedCross", "Cart", message,
                    cartTable.getProductId() + ", " + cartTable.getName() + ", " + cartTable.getSellingPrice(),
                    TimeUtils.getTimestamp());
        }
    }
}
