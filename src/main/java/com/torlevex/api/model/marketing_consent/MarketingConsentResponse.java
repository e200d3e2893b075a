package com.torlevex.api.model.marketing_consent;


/**
 * Answer of the update-marketing-consent call.
 */
public class MarketingConsentResponse {
}
