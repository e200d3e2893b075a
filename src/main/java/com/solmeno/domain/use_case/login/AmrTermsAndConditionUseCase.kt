/*
 * Asks the repository for the terms-and-conditions page data at the given endpoint and posts only
 * successful results into the LiveData the caller passes in, which is also returned.
 */
package com.solmeno.domain.use_case.login

import com.solmeno.common.base_response.Result
import com.solmeno.data.remote.NetworkCallback
import com.solmeno.domain.model.response.AmrStaticPageDataResponse
import com.solmeno.domain.repository.SolmeNoLoginFlowRepository

import androidx.lifecycle.MutableLiveData

class AmrTermsAndConditionUseCase(private val repo: SolmeNoLoginFlowRepository) {
    fun callAmrTermsAndConditionApi(endPoint: String?,mLiveData: MutableLiveData<Result<AmrStaticPageDataResponse>>):MutableLiveData<Result<AmrStaticPageDataResponse>>{
        repo.getAmrTermsAndConditionsPageUrl(endPoint).enqueue(object: NetworkCallback<AmrStaticPageDataResponse>(){
            override fun onResponse(result: Result<AmrStaticPageDataResponse>) {
                // A failed result is dropped, so observers keep whatever value the LiveData
                // already held.
                if(result.isSuccessful)
                    mLiveData.setValue(result)
            }
        })
        return mLiveData
    }
}
