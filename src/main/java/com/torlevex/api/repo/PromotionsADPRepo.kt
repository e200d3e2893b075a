/*
 * Lists promotions by page and validates a chosen promotion deal. Both calls run asynchronously
 * and report to an optional listener. A null link in the data-manager chain means no request is
 * made and no callback follows.
 */
package com.torlevex.api.repo

import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.listener.apis.PromotionsApis
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.promotions.PromotionModel
import com.torlevex.api.model.promotions.ValidatePromotionRequest
import com.torlevex.api.model.promotions.validationresponse.ValidationResponseModel
import com.torlevex.api.network.ADPDataManager

class PromotionsADPRepo(AdpDataManager: ADPDataManager) : PromotionsApis {

    private var dataManager : ADPDataManager? = AdpDataManager

    /**
     * Only the page index is sent. Any filtering or page size is left to the client endpoint.
     */
    override fun getPromotionsList(page: Int,listener: ResponseListener<PromotionModel>?) {
        dataManager?.apiManager?.apiClient?.getPromotions(page)?.enqueue(object : NetworkCallback<PromotionModel>(){
            override fun onResponse(result: Result<PromotionModel>) {
                listener?.success(result)
            }
        })
    }

    override fun validatePromotionsDeal(
        validatePromotionRequest: ValidatePromotionRequest,
        listener: ResponseListener<ValidationResponseModel>?
    ) {
        // The request object is forwarded as is. The returned ValidationResponseModel carries the
        // server's verdict, and no check is done locally.
        dataManager?.apiManager?.apiClient?.validatePromotionsDeal(validatePromotionRequest)?.enqueue(object : NetworkCallback<ValidationResponseModel>() {

            override fun onResponse(result: Result<ValidationResponseModel>) {
                listener?.success(result)
            }
        })
    }
}
