/*
 * A cart list row holding the billing amount lines, the cart total and a separate VAT amount, all
 * stored as given with no arithmetic done here.
 */
package com.torlevex.api.model.cart;

import com.torlevex.api.model.Amount;
import com.torlevex.api.model.ICartItem;
import java.util.List;

/**
 * The bill row of the cart list.
 */
public class CartBilling implements ICartItem {
    private List<Amount> billingAmounts;
    /**
     * cartTotal is supplied by the caller, not summed from billingAmounts, so the two can disagree
     * if set separately.
     */
    private float cartTotal;
    private Amount vat;

    public CartBilling(List<Amount> billingAmounts, float cartTotal, Amount vat) {
        this.billingAmounts = billingAmounts;
        this.cartTotal = cartTotal;
        this.vat = vat;
    }

    public List<Amount> getBillingAmounts() {
        return billingAmounts;
    }

    public void setBillingAmounts(List<Amount> billingAmounts) {
        this.billingAmounts = billingAmounts;
    }

    public float getCartTotal() {
        return cartTotal;
    }

    public void setCartTotal(float cartTotal) {
        this.cartTotal = cartTotal;
    }

    public Amount getVat() {
        return vat;
    }

    public void setVat(Amount vat) {
        this.vat = vat;
    }

    /**
     * Returns the fixed value 5 as this row's view type; FreeItems, another ICartItem, returns 6.
     */
    @Override
    public int getItemViewType() {
       return 5;
    }
}
