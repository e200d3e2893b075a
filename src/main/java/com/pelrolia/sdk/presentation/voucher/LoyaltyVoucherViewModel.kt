/*
 * Forwards the voucher-list call to the use case and sends failures to the shared stream. The
 * response comes back without an Event wrapper, unlike the other loyalty view models.
 */
package com.pelrolia.sdk.presentation.voucher

import androidx.lifecycle.MutableLiveData
import com.pelrolia.sdk.domain.model.voucher.LoyaltyVouchersResponse
import com.pelrolia.sdk.domain.use_case.voucher.VoucherUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel

/** The member's vouchers, for the screens that apply coupons. */
class LoyaltyVoucherViewModel(private val voucherUseCase: VoucherUseCase) : LoyaltyBaseViewModel() {

    fun callVoucherList(): MutableLiveData<LoyaltyVouchersResponse> =
        voucherUseCase.callLoyaltyVoucherList(pelroliaFailureResponseLiveData)
}
