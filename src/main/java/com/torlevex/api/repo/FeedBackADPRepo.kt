package com.torlevex.api.repo

import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.order.OrderHistoryResponse
import com.torlevex.api.network.ADPDataManager

/**
 * The user's orders as the feedback screens list them. Without an API client nothing is sent and
 * the listener is never called.
 */
class FeedBackADPRepo(val adpDataManager: ADPDataManager) {

    /** context names the list wanted, e.g. "feedback" or "reorder"; isActive 0 asks for past orders. */
    fun getOrderFeedbackList(page: Int, isActive: Int, context: String, listener: ResponseListener<OrderHistoryResponse>?) {
        adpDataManager.apiManager.apiClient?.getOrderFeedbackList(page, isActive, context)
            ?.enqueue(object : NetworkCallback<OrderHistoryResponse>() {
                override fun onResponse(result: Result<OrderHistoryResponse>) {
                    listener?.success(result)
                }
            })
    }
}
