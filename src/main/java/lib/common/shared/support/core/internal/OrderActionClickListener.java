/*
 * Handles two kinds of order-screen clicks chosen by the type code, and the three stored objects
 * mean different things for each. Type 0 takes a list of attributes, a dialog action listener and
 * the dialog. Any other type takes the order details fragment, the order amount and the text view
 * the popup is anchored to.
 */
package lib.common.shared.support.core.internal;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.profile.orders.orderdetails.OrderDetailsFragment;
import com.sydevan.me.util.DialogUtils;
import com.solmeno.common.base_response.Attributes;
import com.torlevex.api.model.checkoutapi.Amount;

import java.util.List;

public final class OrderActionClickListener implements View.OnClickListener {
    public final Object payload;
    public final Object extra;
    public final KeyEvent.Callback target;
    public final int type;

    public OrderActionClickListener(Object payload, Object extra, KeyEvent.Callback target, int type){
        this.type = type;
        this.payload = payload;
        this.extra = extra;
        this.target = target;
    }
    @Override
    public void onClick(View view) {
        switch (type) {
            case 0: {
                List<Attributes> attributes = (List<Attributes>) this.payload;
                Dialog dialog = (Dialog) this.target;

                if (attributes != null && attributes.size() > 0) {
                    // Only the first attribute is checked, with case ignored. A REDIRECTION to
                    // order-history calls onCancel before the dialog is dismissed, and every other
                    // case just dismisses it.
                    if (attributes.get(0).getType() != null && attributes.get(0).getType().equalsIgnoreCase("REDIRECTION")
                            && attributes.get(0).getAction() != null && attributes.get(0).getAction().equalsIgnoreCase("order-history")) {
                        ((DialogUtils.DialogActionListener) this.extra).onCancel();
                    }
                }

                dialog.dismiss();
                break;
            }
            default: {
                // Each cast needs the constructor arguments to match the type, or the click throws
                // ClassCastException.
                OrderDetailsFragment fragment = (OrderDetailsFragment) this.payload;
                Amount amount = (Amount) this.extra;
                TextView textView = (TextView) this.target;
                fragment.logOrderAmount(amount);
                // The breakup popup needs both breakup entries and breakup text. Otherwise the
                // plain popup shows only when its text is set, and with neither nothing appears.
                if (amount.getDeliveryBreakup() != null && amount.getDeliveryBreakup().size() > 0 && !TextFormatUtils.isEmpty(PrefManager.getInstance().getDpodBreakupText())) {
                    DialogUtils.showDpodBreakupPopup(textView, PrefManager.getInstance().getDpodBreakupText(), amount.getDeliveryBreakup(), PrefManager.isArabicLanguage());
                } else if (!TextFormatUtils.isEmpty(PrefManager.getInstance().getDpodText())) {
                    DialogUtils.showDpodPopup(textView, PrefManager.getInstance().getDpodText());
                }
                // The click itself is tracked by logOrderAmount above.
                break;
            }
        }
    }
}
