/*
 * Fetches paged rewards history and single voucher details from the repository, and gives each
 * caller a fresh LiveData that is filled in when the asynchronous request finishes. Both methods
 * work the same way: they create an empty MutableLiveData, enqueue the repository call with a
 * NetworkCallback, and return at once, so the returned LiveData holds no value until the callback
 * runs. A success goes to the returned LiveData, wrapped in an Event. A failure goes to the
 * caller-supplied failure LiveData instead, so a caller must observe both to see every outcome.
 */
package com.pelrolia.sdk.domain.use_case.rewards_history

import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.common.base_response.Result
import com.pelrolia.sdk.data.remote.NetworkCallback
import com.pelrolia.sdk.domain.model.reward_history.LoyaltyRewardsHistoryResponse
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.repository.LoyaltyRewardsHistoryRepository
import androidx.lifecycle.MutableLiveData

class RewardsHistoryUseCase(private val repo: LoyaltyRewardsHistoryRepository) {
    fun getRewardsHistory(page: Int, pageSize: Int, loyaltyFailureResponseLiveData: MutableLiveData<Event<PelroliaFailureResponse>>): MutableLiveData<Event<LoyaltyRewardsHistoryResponse>> {
        val liveData = MutableLiveData<Event<LoyaltyRewardsHistoryResponse>>()

        repo.getRewardsHistory(page, pageSize).enqueue(object : NetworkCallback<LoyaltyRewardsHistoryResponse>() {
            override fun onResponse(result: Result<LoyaltyRewardsHistoryResponse>) {
                if (result.isSuccessful()) {
                    // The value is assigned directly, which LiveData allows only on the main
                    // thread.
                    liveData.value = Event(result.data)
                }else{
                    // On failure the returned LiveData never receives a value for this request;
                    // only the shared failure LiveData is notified.
                    loyaltyFailureResponseLiveData.postValue(Event(result.pelroliaFailureResponse))

                }
            }
        })

        return liveData
    }

    fun getVoucherDetails(couponId: String, loyaltyFailureResponseLiveData: MutableLiveData<Event<PelroliaFailureResponse>>): MutableLiveData<Event<Voucher>> {
        val liveData = MutableLiveData<Event<Voucher>>()

        repo.getVoucherDetails(couponId).enqueue(object : NetworkCallback<Voucher>() {
            override fun onResponse(result: Result<Voucher>) {
                if (result.isSuccessful()) {
                    liveData.value = Event(result.data)
                }else{
                    loyaltyFailureResponseLiveData.postValue(Event(result.pelroliaFailureResponse))
                }
            }
        })

        return liveData
    }
}
