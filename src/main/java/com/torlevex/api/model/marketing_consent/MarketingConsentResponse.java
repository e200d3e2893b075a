package com.torlevex.api.model.marketing_consent;


/**
 * Answer of the update-marketing-consent call: the consent as the server now holds it.
 */
public class MarketingConsentResponse {
    private Marketing marketing;

    public Marketing getMarketing() {
        return marketing;
    }
}
