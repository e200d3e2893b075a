/*
 * Two calls that send a MarketingConsentStatus and answer through a ResponseListener with a
 * MarketingConsentResponse.
 */
package com.torlevex.api.listener.apis

import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.marketing_consent.MarketingConsentResponse
import com.torlevex.api.model.marketing_consent.MarketingConsentStatus

/**
 * The user's consent to marketing messages.
 */
interface MarketingConsentApis {
    fun changesMarketingConsent(
        marketingConsentStatus: MarketingConsentStatus,
        listener: ResponseListener<MarketingConsentResponse>
    )

    /**
     * Unlike changesMarketingConsent, both the status and the listener may be null here.
     */
    fun updateMarketingConsentStatus(
        status: MarketingConsentStatus?,
        listener: ResponseListener<MarketingConsentResponse>?
    )
}
