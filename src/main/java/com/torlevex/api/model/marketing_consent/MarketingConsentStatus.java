package com.torlevex.api.model.marketing_consent;


/**
 * Body of the update-marketing-consent call: whether the user accepts marketing.
 */
public class MarketingConsentStatus {
    private boolean status;

    public MarketingConsentStatus(boolean status) {
        this.status = status;
    }
}
