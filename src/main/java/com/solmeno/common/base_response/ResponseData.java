/*
 * Order-related payload whose public fields can be read directly or through the getters; it has no
 * setters, so values arrive only by deserialization or direct field assignment.
 */
package com.solmeno.common.base_response;

public class ResponseData {
    /**
     * Each initializer calls a getter before its own field is assigned, so every field starts at
     * its Java default: null, 0 or false.
     */
    public String country = getCountry();
    public String orderId = getOrderId();
    public int firestore_status_try_count = getFirestore_status_try_count();
    public boolean lightningPayEnable = getLightningPayEnable();
    public String orderRef = getOrderRef();
    public String orderStatus = getOrderStatus();
    public String noonpayRedirectionUrl = getNoonpayRedirectionUrl();

    public String getCountry() {
        return country;
    }

    public int getFirestore_status_try_count() {
        return firestore_status_try_count;
    }

    public boolean getLightningPayEnable() {
        return lightningPayEnable;
    }

    public String getNoonpayRedirectionUrl() {
        return noonpayRedirectionUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderRef() {
        return orderRef;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

}
