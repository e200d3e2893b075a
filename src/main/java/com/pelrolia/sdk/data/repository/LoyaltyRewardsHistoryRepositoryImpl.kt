/*
 * Returns paged reward history and single-voucher lookups as LoyaltyService Calls, with no
 * processing.
 */
package com.pelrolia.sdk.data.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.data.LoyaltyService
import com.pelrolia.sdk.domain.model.reward_history.LoyaltyRewardsHistoryResponse
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.repository.LoyaltyRewardsHistoryRepository

import retrofit2.Call

class LoyaltyRewardsHistoryRepositoryImpl (private val api: LoyaltyService) :LoyaltyRewardsHistoryRepository  {

    /**
     * Page and size go through with no bounds check, so zero or negative values reach the service.
     */
    override fun getRewardsHistory(page: Int, size: Int): Call<BaseResponse<LoyaltyRewardsHistoryResponse>> {
        return api.callRewardsHistory(page,size)
    }

    override fun getVoucherDetails(couponId: String): Call<BaseResponse<Voucher>> {
        return api.callVoucherDetail(couponId)
    }
}
