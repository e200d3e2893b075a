/*
 * Sends one analytics event when a product dialog is cancelled, tagged with the screen and source
 * names fixed at construction.
 */
package lib.common.shared.support.core.internal;

import android.content.DialogInterface;

import com.torlevex.api.db.entity.menu.ProductDbDto;

import java.util.Locale;

/**
 * Logs the cross click for the product when the dialog is cancelled.
 */
public final class ProductCancelListener implements DialogInterface.OnCancelListener {
    public final ProductDbDto product;
    public final String screenName;
    public final String sourceName;

    public ProductCancelListener(ProductDbDto product, String screenName, String sourceName) {
        this.product = product;
        this.screenName = screenName;
        this.sourceName = sourceName;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // With no product nothing is logged. Otherwise id, name and final price are joined as "id,
        // name, price", for example "12, Wrap, 4.5", and sent with the current time.
        if (product != null) {
            String productLongString = String.format(Locale.ENGLISH, "%s, %s, %s",
                    product.getId(), product.getName(), product.getFinalPrice());
            AnalyticsTracker3.trackLtoPopUpMaxQty(
                    "ClickedCross", screenName, sourceName, productLongString, TimeUtils.currentTime());
        }
    }
}
