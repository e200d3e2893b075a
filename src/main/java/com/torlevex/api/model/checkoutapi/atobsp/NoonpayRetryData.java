package com.torlevex.api.model.checkoutapi.atobsp;


/**
 * Answer of the card payment retry call: the payment page to open again.
 */
public class NoonpayRetryData {
    private String noonpayRedirectionUrl;
    private boolean lightningPayEnable;

    public String getNoonpayRedirectionUrl() {
        return noonpayRedirectionUrl;
    }

    public void setNoonpayRedirectionUrl(String noonpayRedirectionUrl) {
        this.noonpayRedirectionUrl = noonpayRedirectionUrl;
    }

    public boolean isLightningPayEnable() {
        return lightningPayEnable;
    }

    public void setLightningPayEnable(boolean lightningPayEnable) {
        this.lightningPayEnable = lightningPayEnable;
    }
}
