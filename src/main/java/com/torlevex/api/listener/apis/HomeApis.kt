/*
 * Declares the home-widgets fetch in one callback form and two Observable forms, each Observable
 * emitting a Result with a nullable HomeResponse. Alongside it, getServerUTCTime returns the raw
 * Retrofit Response, so callers keep its headers and HTTP code and unwrap BaseResponse themselves.
 */
package com.torlevex.api.listener.apis

import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.ServerDateTime
import com.solmeno.common.base_response.BaseResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.homeresponse.HomeResponse
import retrofit2.Response
import io.reactivex.Observable

interface HomeApis {

    /**
     * Returns nothing; the HomeResponse Result arrives only through the listener, which may itself
     * be null.
     */
    fun hitHomeWidgetsApi(
        brand: String?,
        country: String?,
        language: String?,
        channel: String?,
        cluster: String?,
        version: String?,
        listener: ResponseListener<HomeResponse>?
    )

    /**
     * The Observable overloads drop country and version, which only the callback variant takes.
     */
    fun hitHomeWidgetsApi(
        brand: String?,
        language: String?,
        channel: String?,
        cluster: String?
    ): Observable<Result<HomeResponse?>?>?


    fun hitHomeWidgetsApi(
        brand: String?,
        language: String?,
        channel: String
    ): Observable<Result<HomeResponse?>?>?

    fun getServerUTCTime(): Observable<Response<BaseResponse<ServerDateTime?>?>?>
}
