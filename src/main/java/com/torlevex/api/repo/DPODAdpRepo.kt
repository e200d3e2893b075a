/*
 * Exposes menu price and menu configuration calls from the API client in two styles. Observable
 * variants return the client's stream without subscribing or setting schedulers, or null when
 * apiClient is null, so the caller handles threading and subscription. Listener variants enqueue
 * the call with a callback that wraps the listener. For the configuration calls, menuType 0
 * selects the endpoint variant that takes no menu type, and any other value is sent along with
 * orderType.
 */
package com.torlevex.api.repo

import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.listener.apis.DPODApis
import com.solmeno.common.base_response.BaseResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.dpod.MenuConfigModel
import com.torlevex.api.model.dpod.MenuPriceModel
import com.torlevex.api.model.dpod.PriceConfigModel
import com.torlevex.api.network.ADPDataManager
import io.reactivex.Observable

class DPODAdpRepo(val adpDataManager: ADPDataManager) : DPODApis {

    override fun hitMenuPriceApi(
        priceConfig: String,
        menuType: Int
    ): Observable<Result<List<MenuPriceModel>>>? {
        return adpDataManager.apiManager.apiClient?.hitMenuPriceApi(priceConfig, menuType)
    }

    override fun hitMenuPriceApi(
        priceConfig: String,
        menuType: Int,
        areaId: Int
    ): Observable<Result<List<MenuPriceModel>>>? {
        return adpDataManager.apiManager.apiClient?.hitMenuPriceApi(priceConfig, menuType, areaId)
    }

    override fun hitMenuPriceApi(
        priceConfig: String,
        menuType: Int,
        areaId: Int,
        restaurantId: Int,
        listener: ResponseListener<List<MenuPriceModel>>?
    ) {
        // Only this overload sends restaurantId, and it delivers the result through a callback
        // instead of an Observable.
        adpDataManager.apiManager.apiClient?.hitMenuPriceApi(priceConfig, menuType, areaId, restaurantId)
            ?.enqueue(MenuPriceCallback(listener))
    }

    override fun hitFavMenuPriceApiObservable(
        priceConfig: String,
        menuKey: String
    ): Observable<Result<List<MenuPriceModel>>>? {
        return adpDataManager.apiManager.apiClient?.hitFavMenuPriceApiObservable(priceConfig, menuKey)
    }

    override fun hitMenuConfigApi(
        menuType: Int,
        orderType: String,
        listener: ResponseListener<PriceConfigModel>?
    ) {
        // Example: menuType 0 calls hitMenuConfigApi(orderType) with MenuConfigCallback, while
        // menuType 3 calls hitMenuConfigApi(3, orderType) with MenuConfigWithTypeCallback.
        if (menuType == 0) {
            adpDataManager.apiManager.apiClient?.hitMenuConfigApi(orderType)
                ?.enqueue(MenuConfigCallback(listener))
        } else {
            adpDataManager.apiManager.apiClient?.hitMenuConfigApi(menuType, orderType)
                ?.enqueue(MenuConfigWithTypeCallback(listener))
        }
    }

    override fun hitMenuConfigApiObservable(
        menuType: Int,
        orderType: String
    ): Observable<BaseResponse<PriceConfigModel>>? {
        // The argument order differs from hitMenuConfigApi: here orderType comes first and
        // menuType second.
        return if (menuType == 0)
            adpDataManager.apiManager.apiClient?.hitMenuConfigApiObservable(orderType)
        else
            adpDataManager.apiManager.apiClient?.hitMenuConfigApiObservable(orderType, menuType)
    }


    override fun hitMenuConfigDetailApi(
        menuType: Int,
        orderType: String,
        listener: ResponseListener<MenuConfigModel>?
    ) {
        // This uses the same menuType 0 split as hitMenuConfigApi, with its own detail callback
        // for each branch.
        if (menuType == 0) {
            adpDataManager.apiManager.apiClient?.hitMenuConfigDetailApi(orderType)
                ?.enqueue(MenuConfigDetailCallback(listener))
        } else {
            adpDataManager.apiManager.apiClient?.hitMenuConfigDetailApi(menuType, orderType)
                ?.enqueue(MenuConfigDetailWithTypeCallback(listener))
        }
    }
}
