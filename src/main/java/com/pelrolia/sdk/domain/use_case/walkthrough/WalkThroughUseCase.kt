/*
 * Wraps the walkthrough data held by LoyaltyPrefManager's shared instance in a new LiveData.
 */
package com.pelrolia.sdk.domain.use_case.walkthrough

import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.domain.model.config.Walkthrough
import androidx.lifecycle.MutableLiveData

class WalkThroughUseCase {
    fun getWalkThroughData(): MutableLiveData<Walkthrough> {
        val walkthroughLiveData = MutableLiveData<Walkthrough>()

        // The value is set synchronously, so the LiveData already holds it when returned;
        // assigning value directly requires the main thread.
        walkthroughLiveData.value = LoyaltyPrefManager.Instance.loyaltyPrefManager.walkthroughData

        return walkthroughLiveData
    }
}
