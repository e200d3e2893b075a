/*
 * Groups what the checkout screen reads: the list of bill lines, a separate VAT line, the cart
 * hash string and the address request. vat is its own Amount, kept apart from amountDistributions.
 */
package com.torlevex.api.model;

import java.util.List;

/**
 * What the checkout screen shows of the validated cart: its bill, VAT, hash and address.
 */
public class CheckoutViewsModel {
    private List<Amount> amountDistributions;
    private Amount vat;
    private String cartHash;
    /**
     * Typed as Object, so readers must cast it to whatever request type was stored; nothing here
     * records which type that is.
     */
    private Object addressRequest;

    public List<Amount> getAmountDistributions() {
        return amountDistributions;
    }

    public void setAmountDistributions(List<Amount> amountDistributions) {
        this.amountDistributions = amountDistributions;
    }

    public Amount getVat() {
        return vat;
    }

    public void setVat(Amount vat) {
        this.vat = vat;
    }

    public String getCartHash() {
        return cartHash;
    }

    public void setCartHash(String cartHash) {
        this.cartHash = cartHash;
    }

    public Object getAddressRequest() {
        return addressRequest;
    }

    public void setAddressRequest(Object addressRequest) {
        this.addressRequest = addressRequest;
    }
}
