package com.torlevex.api.model.cartModel;


/**
 * Body of the place-order call: the validated cart (its id and hash), where and how the order goes,
 * the chosen payment method and, for a future order, its time. The keys are those of the
 * order pre-check query.
 */
public class CartValidateForCheckoutModel {
    private String addressId;
    private String orderType;
    private int paymentMethodId;
    private String cartId;
    private String couponCode;
    private String hash;
    private String version;
    private long advanceTime;
    private String menuConfigId;
    private String notes;
    private String tableNo;

    public CartValidateForCheckoutModel() {
    }

    public CartValidateForCheckoutModel(String addressId, String orderType, int paymentMethodId, String cartId, String couponCode, String hash, String version, long advanceTime, String menuConfigId, String notes, String tableNo) {
        this.addressId = addressId;
        this.orderType = orderType;
        this.paymentMethodId = paymentMethodId;
        this.cartId = cartId;
        this.couponCode = couponCode;
        this.hash = hash;
        this.version = version;
        this.advanceTime = advanceTime;
        this.menuConfigId = menuConfigId;
        this.notes = notes;
        this.tableNo = tableNo;
    }
}
