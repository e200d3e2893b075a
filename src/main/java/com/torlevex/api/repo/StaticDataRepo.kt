/*
 * Fetches FAQ entries and static page data through the API client held by the data manager,
 * queueing each call asynchronously and handing its Result straight to the caller's listener.
 */
package com.torlevex.api.repo

import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.listener.apis.StaticDataApis
import com.torlevex.api.model.Datum
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.static_page.StaticPageData
import com.torlevex.api.network.ADPDataManager

class StaticDataRepo(val dataManager: ADPDataManager):StaticDataApis {

    override fun faqList(listener: ResponseListener<List<Datum>>) {
        // If apiClient is null, the safe call skips enqueue, and the listener is never invoked.
        dataManager.apiManager.apiClient?.faqList()?.enqueue(object : NetworkCallback<List<Datum>>() {
            override fun onResponse(result: Result<List<Datum>>) {
                listener.success(result)
            }
        })
    }

    /**
     * pageName may be null and is passed unchanged to getStaticPageUrl; only onResponse is
     * overridden on the callback.
     */
    override fun getStaticPage(pageName: String?, listener: ResponseListener<StaticPageData>) {
        dataManager.apiManager.apiClient?.getStaticPageUrl(pageName)?.enqueue(object : NetworkCallback<StaticPageData>() {
            override fun onResponse(result: Result<StaticPageData>) {
                listener.success(result)
            }
        })
    }
}
