package com.pelrolia.sdk.data.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.data.LoyaltyService
import com.pelrolia.sdk.domain.model.voucher.LoyaltyVouchersResponse
import com.pelrolia.sdk.domain.repository.LoyaltyVouchersRepositry

import lib.common.shared.support.core.internal.o40

/**
 * No parameters; the list returned is whatever callVoucherList yields.
 */
class LoyaltyVoucherRepositoryImpl(private val api:LoyaltyService):LoyaltyVouchersRepositry {
    override fun callLoyaltyVoucherList(): o40<BaseResponse<LoyaltyVouchersResponse>> {
      return api.callVoucherList()
    }

}
