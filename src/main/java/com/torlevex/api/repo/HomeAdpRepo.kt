package com.torlevex.api.repo

import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.listener.apis.HomeApis
import com.torlevex.api.model.ServerDateTime
import com.solmeno.common.base_response.BaseResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.homeresponse.HomeResponse
import com.torlevex.api.network.ADPDataManager
import io.reactivex.Observable
import retrofit2.Response

/**
 * Home screen widgets and the server's clock. Without an API client nothing is sent: the callback
 * variant never answers and the others return null.
 */
class HomeAdpRepo(val adpDataManager: ADPDataManager) : HomeApis {

    override fun hitHomeWidgetsApi(
        brand: String?,
        country: String?,
        language: String?,
        channel: String?,
        cluster: String?,
        version: String?,
        listener: ResponseListener<HomeResponse>?
    ) {
        adpDataManager.apiManager.apiClient?.getHomeWidgetData(language, brand, country, channel, version, cluster)
            ?.enqueue(object : NetworkCallback<HomeResponse>() {
                override fun onResponse(result: Result<HomeResponse>) {
                    listener?.success(result)
                }
            })
    }

    /** channel and cluster fill the menu config and price config segments of the path. */
    override fun hitHomeWidgetsApi(
        brand: String?,
        language: String?,
        channel: String?,
        cluster: String?
    ): Observable<Result<HomeResponse?>?>? =
        adpDataManager.apiManager.apiClient?.getHomeWidgetData(brand!!, language!!, channel!!, cluster!!)
            as Observable<Result<HomeResponse?>?>?

    /** channel fills the menu config segment of the path. */
    override fun hitHomeWidgetsApi(
        brand: String?,
        language: String?,
        channel: String
    ): Observable<Result<HomeResponse?>?>? =
        adpDataManager.apiManager.apiClient?.getHomeWidgetData(brand!!, language!!, channel)
            as Observable<Result<HomeResponse?>?>?

    override fun getServerUTCTime(): Observable<Response<BaseResponse<ServerDateTime?>?>?> =
        adpDataManager.apiManager.apiClient!!.getSeverUTCTime()
            as Observable<Response<BaseResponse<ServerDateTime?>?>?>
}
