package com.torlevex.api.listener.apis

import com.torlevex.api.listener.ResponseListener
import com.solmeno.common.base_response.BaseResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.dpod.MenuConfigModel
import com.torlevex.api.model.dpod.MenuPriceModel
import com.torlevex.api.model.dpod.PriceConfigModel
import io.reactivex.Observable

/**
 * Menu pricing and menu configuration calls, each offered as a callback variant and an
 * Observable-returning variant.
 */
interface DPODApis {

    /**
     * The callback variant also takes storeId, which the Observable overloads below leave out.
     */
    fun hitMenuPriceApi(
        brand: String,
        menuConfigId: Int,
        categoryId: Int,
        storeId: Int,
        listener: ResponseListener<List<MenuPriceModel>>?
    )

    fun hitMenuPriceApi(
        brand: String,
        menuConfigId: Int,
        categoryId: Int
    ): Observable<Result<List<MenuPriceModel>>>?

    fun hitFavMenuPriceApiObservable(
        brand: String,
        language: String
    ): Observable<Result<List<MenuPriceModel>>>?

    fun hitMenuPriceApi(
        brand: String,
        menuConfigId: Int
    ): Observable<Result<List<MenuPriceModel>>>?

    fun hitMenuConfigApi(
        menuConfigId: Int,
        language: String,
        listener: ResponseListener<PriceConfigModel>?
    )

    /**
     * Unlike the other Observable methods here, this one yields the raw BaseResponse rather than a
     * Result.
     */
    fun hitMenuConfigApiObservable(
        menuConfigId: Int,
        language: String
    ): Observable<BaseResponse<PriceConfigModel>>?

    fun hitMenuConfigDetailApi(
        menuConfigId: Int,
        language: String,
        listener: ResponseListener<MenuConfigModel>?
    )
}
