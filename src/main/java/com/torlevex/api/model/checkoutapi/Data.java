package com.torlevex.api.model.checkoutapi;

import com.torlevex.api.model.cartModel.CartValidationResModel;

/**
 * Answer of the place-order call: the placed order, or the cart validation when the cart changed.
 */
public class Data {
    private OrderPlaced orderPlaced;
    private CartValidationResModel cartValidate;

    public OrderPlaced getOrderPlaced() {
        return orderPlaced;
    }

    public void setOrderPlaced(OrderPlaced orderPlaced) {
        this.orderPlaced = orderPlaced;
    }

    public CartValidationResModel getCartValidate() {
        return cartValidate;
    }

    public void setCartValidate(CartValidationResModel cartValidate) {
        this.cartValidate = cartValidate;
    }

    /**
    * The placed order, with the card payment page to open when the order waits for payment.
    */
    public static class OrderPlaced {
       private OrderInfo orderInfo;
       private String noonpayRedirectionUrl;
       private boolean firestoreEnable;

       public OrderInfo getOrderInfo() {
           return orderInfo;
       }

       public String getNoonpayRedirectionUrl() {
           return noonpayRedirectionUrl;
       }

       public void setNoonpayRedirectionUrl(String noonpayRedirectionUrl) {
           this.noonpayRedirectionUrl = noonpayRedirectionUrl;
       }

       public boolean isFirestoreEnable() {
           return firestoreEnable;
       }
    }
}
