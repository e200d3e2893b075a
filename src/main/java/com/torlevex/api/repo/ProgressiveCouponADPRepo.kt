/*
 * Loads progressive coupons for an order type in two ways: page by page, or for one menu
 * configuration. Both overloads build the matching client request and forward the Result to an
 * optional listener. Neither overload sends anything if dataManager, apiManager or apiClient is
 * null.
 */
package com.torlevex.api.repo

import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.listener.apis.ProgressiveCouponsApis
import com.torlevex.api.model.base.Result
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCouponResponse
import com.torlevex.api.network.ADPDataManager

class ProgressiveCouponADPRepo(AdpDataManager: ADPDataManager) : ProgressiveCouponsApis {

    private var dataManager: ADPDataManager? = AdpDataManager


    /**
     * The page number and page size are passed through unchecked. Their range and base are
     * whatever the client endpoint expects.
     */
    override fun getProgressiveCoupon(
        orderType: String,
        pageNo : Int,
        pageSize : Int,
        listener: ResponseListener<ProgressiveCouponResponse>?
    ) {
        dataManager?.apiManager?.apiClient?.getProgressiveCoupon(orderType, pageNo, pageSize)
            ?.enqueue(object : NetworkCallback<ProgressiveCouponResponse>() {

                override fun onResponse(result: Result<ProgressiveCouponResponse>) {
                    // A null listener still lets the request run, but its Result is discarded.
                    listener?.success(result)
                }
            })
    }

    /**
     * This overload takes a menuConfigId instead of paging values. The client's matching overload
     * is resolved by its parameter types.
     */
    override fun getProgressiveCoupon(
        orderType: String,
        menuConfigId : String,
        listener: ResponseListener<ProgressiveCouponResponse>?
    ) {
        dataManager?.apiManager?.apiClient?.getProgressiveCoupon(orderType, menuConfigId)
            ?.enqueue(object : NetworkCallback<ProgressiveCouponResponse>() {

                override fun onResponse(result: Result<ProgressiveCouponResponse>) {
                    listener?.success(result)
                }
            })
    }


}
