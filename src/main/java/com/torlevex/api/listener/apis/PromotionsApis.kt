/*
 * Declares promotion calls for listing promotions for an order type and validating a deal, each
 * reporting through a nullable ResponseListener.
 */
package com.torlevex.api.listener.apis

import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.promotions.PromotionModel
import com.torlevex.api.model.promotions.ValidatePromotionRequest
import com.torlevex.api.model.promotions.validationresponse.ValidationResponseModel

interface PromotionsApis {
    /**
     * Empty default body: an implementer that does not override it does nothing.
     */
    fun getPromotionsList(orderType: Int, onResponseListener: ResponseListener<PromotionModel>?){}
    fun validatePromotionsDeal(promotionId: ValidatePromotionRequest, onResponseListener: ResponseListener<ValidationResponseModel>?)
}
