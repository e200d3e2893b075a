/*
 * Sends a marketing-consent status change through the API client and passes the parsed result to
 * the caller's listener. The constructor's manager is kept in a nullable field, and the request
 * chain reaches the client through safe calls. If apiManager or apiClient is null, no request is
 * sent and the listener is never called.
 */
package com.torlevex.api.repo

import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.listener.apis.MarketingConsentApis
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.marketing_consent.MarketingConsentResponse
import com.torlevex.api.model.marketing_consent.MarketingConsentStatus
import com.torlevex.api.network.ADPDataManager

class MarketingConsentRepo(manager: ADPDataManager) : MarketingConsentApis {
    private var dataManager: ADPDataManager? = null

    init {
        this.dataManager = manager
    }

    override fun changesMarketingConsent(
        marketingConsentStatus: MarketingConsentStatus,
        listener: ResponseListener<MarketingConsentResponse>
    ) {
        // The request is enqueued asynchronously, so this method returns before the listener runs.
        // The listener receives whatever Result the base callback builds, once per completed call.
        dataManager?.apiManager?.apiClient?.updateMarketingConsentStatus(marketingConsentStatus)
            ?.enqueue(object : NetworkCallback<MarketingConsentResponse>() {
                override fun onResponse(result: Result<MarketingConsentResponse>) {
                    listener.success(result)
                }
            })
    }

    override fun updateMarketingConsentStatus(
        status: MarketingConsentStatus?,
        listener: ResponseListener<MarketingConsentResponse>?
    ) {
        TODO("Not yet implemented")
    }


}
