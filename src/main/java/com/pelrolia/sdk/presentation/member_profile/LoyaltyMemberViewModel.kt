package com.pelrolia.sdk.presentation.member_profile

import androidx.lifecycle.MutableLiveData
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.profile.request.LoyaltyUpdateProfileRequestModel
import com.pelrolia.sdk.domain.use_case.profile.LoyaltyMemberProfileUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel

/**
 * The loyalty member's record: details with the points balance, a newly verified number and
 * profile changes. Failures go to the shared failure stream.
 */
class LoyaltyMemberViewModel(private val useCase: LoyaltyMemberProfileUseCase) : LoyaltyBaseViewModel() {

    fun callMemberDetailsApi(): MutableLiveData<LoyaltyMemberDetailModel> =
        useCase.callMemberDetailsApi(pelroliaFailureResponseLiveData)

    fun callAddNumberApi(request: LoyaltyAddNumberRequest): MutableLiveData<LoyaltyMemberDetailModel> =
        useCase.callAddNumberApi(request, pelroliaFailureResponseLiveData)

    fun updateMemberProfile(request: LoyaltyUpdateProfileRequestModel): MutableLiveData<LoyaltyMemberDetailModel> =
        useCase.callUpdateMemberProfile(request, pelroliaFailureResponseLiveData)

    /** The refresh button of the points alert: after a refused redemption or a failed balance. */
    fun fireRefreshAlertEvent(isPointInsufficient: Boolean) {
        val label = if (isPointInsufficient) "InsufficientBalance" else "MemberApiFailure"
        FirebaseLoyaltyEvents.logLoyaltyEvent("LoyaltyHome", "ClickedRefreshAlert", label)
        LoyaltyTreasureDataEvents.trackLoyaltyRefreshEvent("ClickedRefreshAlert", label)
    }
}
