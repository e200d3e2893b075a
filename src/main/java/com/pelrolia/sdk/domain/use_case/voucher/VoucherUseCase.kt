/*
 * Loads the voucher list through the repository asynchronously and returns a LiveData that is
 * filled in only when the call succeeds. The success value is stored unwrapped, while failures are
 * wrapped in an Event and posted to the caller's failure LiveData.
 */
package com.pelrolia.sdk.domain.use_case.voucher

import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.common.base_response.Result
import com.pelrolia.sdk.data.remote.NetworkCallback
import com.pelrolia.sdk.domain.model.voucher.LoyaltyVouchersResponse
import com.pelrolia.sdk.domain.repository.LoyaltyVouchersRepositry
import androidx.lifecycle.MutableLiveData

class VoucherUseCase(private val repo: LoyaltyVouchersRepositry) {
    fun callLoyaltyVoucherList(pelroliaFailureResponseLiveData: MutableLiveData<Event<PelroliaFailureResponse>>): MutableLiveData<LoyaltyVouchersResponse> {
        val liveData = MutableLiveData<LoyaltyVouchersResponse>()

        repo.callLoyaltyVoucherList().enqueue(object : NetworkCallback<LoyaltyVouchersResponse>() {
            override fun onResponse(result: Result<LoyaltyVouchersResponse>) {
                if (result.isSuccessful()) {
                    // No Event wrapper here, so any observer attached later still receives this
                    // latest response as the current LiveData value.
                    liveData.value = result.data
                }else{
                    pelroliaFailureResponseLiveData.postValue(Event(result.pelroliaFailureResponse))
                }
            }
        })

        return liveData
    }
}
