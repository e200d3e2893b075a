/*
 * Handles a tap on a cart billing tax row. It logs the amount through the view holder, picks a
 * display title for the amount's type from the optional name map, and opens the taxes popup
 * anchored on the label with the amount's sub-tax list. The holder, amount, label and map are
 * fixed at construction.
 */
package lib.common.shared.support.core.internal;

import android.view.View;
import android.widget.TextView;

import com.torlevex.api.model.Amount;
import com.sydevan.me.util.DialogUtils;

import java.util.HashMap;
import java.util.List;

public final class AmountTaxClickListener implements View.OnClickListener {
    public final Amount amount;
    public final CartBillingViewHolder presenter;
    public final HashMap taxNames;
    public final TextView taxLabel;

    public AmountTaxClickListener(CartBillingViewHolder cartBillingViewHolder, Amount amount, TextView textView, HashMap hashMap) {
        this.presenter = cartBillingViewHolder;
        this.amount = amount;
        this.taxLabel = textView;
        this.taxNames = hashMap;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CartBillingViewHolder cartBillingViewHolder = this.presenter;
        Amount amount = this.amount;
        cartBillingViewHolder.logAmount(amount);
        List<Amount> subTaxList = amount.getSubTaxList();
        String type = amount.getType();
        HashMap hashMap = this.taxNames;
        if (hashMap != null) {
            // The raw type stays as the title when the map is null or has no entry for that type.
            String str = (String) hashMap.get(type);
            if (str != null) {
                type = str;
            }
        }
        DialogUtils.showTaxesPopup(this.taxLabel, subTaxList, this.taxNames, type, true, "Cart");
    }
}
