package com.torlevex.api.model.checkoutapi;


/**
 * Answer of the place-order call.
 */
public class Data {
    private OrderPlaced orderPlaced;

    public OrderPlaced getOrderPlaced() {
        return orderPlaced;
    }

    public void setOrderPlaced(OrderPlaced orderPlaced) {
        this.orderPlaced = orderPlaced;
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
