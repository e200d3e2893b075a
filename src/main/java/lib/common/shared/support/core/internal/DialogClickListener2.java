/*
 * One click listener serves two dialogs, and the constructor used picks which. Mode 0 (popup
 * listener and text view) reports the ENABLE choice and tracks the popup click with the view's
 * text. Mode 1 (product and strings) tracks a got-it click with the product details and a
 * timestamp. In both modes the dialog is dismissed last.
 */
package lib.common.shared.support.core.internal;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.db.entity.menu.ProductDbDto;

public final class DialogClickListener2 implements View.OnClickListener {
    /**
     * 0 comes from the popup constructor and 1 from the product constructor; payload and detail
     * change type with it.
     */
    public final int mode;
    public final Object payload;
    public final Object detail;
    public final String label;
    public final Dialog dialog;

    public DialogClickListener2(DialogUtils.LightningPopupListener lightningPopupListener, AppCompatTextView appCompatTextView, String label, Dialog dialog) {
        this.mode = 0;
        this.payload = lightningPopupListener;
        this.detail = appCompatTextView;
        this.label = label;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String timestamp;
        switch (this.mode) {
            case 0:
                DialogUtils.LightningPopupListener lightningPopupListener = (DialogUtils.LightningPopupListener) this.payload;
                if (lightningPopupListener != null) {
                    lightningPopupListener.onOptionSelected("ENABLE");
                }
                AnalyticsTracker3.trackLightningPay("Popup click", ((AppCompatTextView) this.detail).getText().toString(), this.label);
                this.dialog.dismiss();
                return;
            default:
                ProductDbDto productDbDto = (ProductDbDto) this.payload;
                if (productDbDto != null) {
                    // Joins id, name and final price with commas, e.g. id 12, name Box and price
                    // 9.5 give "12, Box, 9.5".
                    String str = productDbDto.getId() + ", " + productDbDto.getName() + ", " + productDbDto.getFinalPrice();
                    timestamp = TimeUtils.getTimestamp();
                    AnalyticsTracker3.trackLtoPopUpMaxQty("ClickedOkGotIt", this.label, (String) this.detail, str, timestamp);
                }
                // Dismissed even when the product is null, so this branch always closes the
                // dialog.
                this.dialog.dismiss();
                return;
        }
    }

    public DialogClickListener2(ProductDbDto productDbDto, String label, String detail, Dialog dialog) {
        this.mode = 1;
        this.payload = productDbDto;
        this.label = label;
        this.detail = detail;
        this.dialog = dialog;
    }
}
