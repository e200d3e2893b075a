/*
 * Rewards-history calls: a list paged by page number and size, and a single voucher looked up by
 * its string id, both wrapped in BaseResponse.
 */
package com.pelrolia.sdk.domain.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.reward_history.LoyaltyRewardsHistoryResponse
import com.pelrolia.sdk.domain.model.reward_history.Voucher

import retrofit2.Call

interface LoyaltyRewardsHistoryRepository {

    fun getRewardsHistory(page: Int,
                          size: Int): Call<BaseResponse<LoyaltyRewardsHistoryResponse>>

    fun getVoucherDetails(voucherId: String): Call<BaseResponse<Voucher>>
}
