package com.torlevex.api.model.marketing_consent;


/**
 * Body of the update-marketing-consent call.
 */
public class MarketingConsentStatus {
}
