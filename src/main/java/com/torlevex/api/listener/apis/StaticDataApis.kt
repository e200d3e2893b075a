package com.torlevex.api.listener.apis

import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.Datum
import com.torlevex.api.model.static_page.StaticPageData

interface StaticDataApis {
    /**
     * The slug is passed as given; this interface sets no rule for a blank or unknown value.
     */
    fun getStaticPage(slug: String?,onResponseListener: ResponseListener<StaticPageData>)

    /**
     * Call api to fetch faqList
     * @param onResponseListener Response handler to handle callbacks.
     */
    fun faqList(onResponseListener: ResponseListener<List<Datum>>)
}
