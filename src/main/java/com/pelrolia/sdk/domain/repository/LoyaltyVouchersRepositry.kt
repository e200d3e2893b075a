/*
 * A single call for the voucher list that takes no arguments, unlike the paged history list.
 */
package com.pelrolia.sdk.domain.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.voucher.LoyaltyVouchersResponse

import retrofit2.Call

interface LoyaltyVouchersRepositry {

    fun callLoyaltyVoucherList(): Call<BaseResponse<LoyaltyVouchersResponse>>
}
