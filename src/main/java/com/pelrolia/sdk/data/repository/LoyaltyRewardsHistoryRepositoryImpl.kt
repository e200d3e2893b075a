package com.pelrolia.sdk.data.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.data.LoyaltyService
import com.pelrolia.sdk.domain.model.reward_history.LoyaltyRewardsHistoryResponse
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.repository.LoyaltyRewardsHistoryRepository

import lib.common.shared.support.core.internal.o40

/**
 * Both methods forward their arguments positionally to LoyaltyService without checks.
 */
class LoyaltyRewardsHistoryRepositoryImpl (private val api: LoyaltyService) :LoyaltyRewardsHistoryRepository  {

    /**
     * page and size are passed through unchanged; any bounds or zero handling is left to the
     * service.
     */
    override fun getRewardsHistory(page: Int, size: Int): o40<BaseResponse<LoyaltyRewardsHistoryResponse>> {
        return api.callRewardsHistory(page,size)
    }

    override fun getVoucherDetails(couponId: String): o40<BaseResponse<Voucher>> {
        return api.callVoucherDetail(couponId)
    }
}
