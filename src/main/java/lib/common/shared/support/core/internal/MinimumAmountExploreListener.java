package lib.common.shared.support.core.internal;

import android.app.Dialog;
import android.view.View;

import com.torlevex.api.db.entity.cart.CartTable;

/**
 * The "ok, got it" of a cart line's limit message (too many of a limited-time item): reported
 * with the message and the line, then the message closes.
 */
public final class MinimumAmountExploreListener implements View.OnClickListener {
    public final CartTable cartTable;
    public final String message;
    public final Dialog dialog;

    public MinimumAmountExploreListener(CartTable cartTable, String message, Dialog dialog) {
        this.cartTable = cartTable;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (cartTable != null) {
            AnalyticsTracker3.trackLtoPopUpMaxQty("ClickedOkGotIt", "Cart", message,
                    cartTable.getProductId() + ", " + cartTable.getName() + ", " + cartTable.getSellingPrice(),
                    TimeUtils.getTimestamp());
        }
        dialog.dismiss();
    }
}
