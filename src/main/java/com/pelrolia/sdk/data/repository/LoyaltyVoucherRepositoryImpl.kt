/*
 * Hands the voucher-list Call from LoyaltyService straight to the caller.
 */
package com.pelrolia.sdk.data.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.data.LoyaltyService
import com.pelrolia.sdk.domain.model.voucher.LoyaltyVouchersResponse
import com.pelrolia.sdk.domain.repository.LoyaltyVouchersRepositry

import retrofit2.Call

class LoyaltyVoucherRepositoryImpl(private val api:LoyaltyService):LoyaltyVouchersRepositry {
    /**
     * Takes no paging or filter arguments, unlike the history listing.
     */
    override fun callLoyaltyVoucherList(): Call<BaseResponse<LoyaltyVouchersResponse>> {
      return api.callVoucherList()
    }

}
