/*
 * Runs the member detail, add-number and profile-update requests through the repository and turns
 * each reply into LiveData for the caller. Each call method makes a new MutableLiveData, queues
 * the request and returns the LiveData at once. The LiveData gets its value later, when the reply
 * is a success. Failures go to the caller's shared failure LiveData as an Event instead.
 * Successful detail and update replies also write values into loyaltyPrefManager, and update
 * replies into LoyaltyTreasureDataManager too, so later reads of those stores depend on these
 * calls having finished.
 */
package com.pelrolia.sdk.domain.use_case.profile

import android.text.TextUtils
import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.common.base_response.Result
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager.Instance.loyaltyPrefManager
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataManager
import com.pelrolia.sdk.data.remote.NetworkCallback
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.profile.request.LoyaltyUpdateProfileRequestModel
import com.pelrolia.sdk.domain.repository.LoyaltyMemberRepositry
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel
import androidx.lifecycle.MutableLiveData

class LoyaltyMemberProfileUseCase(private val repo: LoyaltyMemberRepositry)
    : LoyaltyBaseViewModel() {

    /**
     * The returned LiveData stays empty until the reply arrives, and stays empty for good if the
     * call fails. On success its value is set directly, while failures use postValue.
     */
    fun callMemberDetailsApi(loyaltyFailureResponseLiveData: MutableLiveData<Event<PelroliaFailureResponse>>): MutableLiveData<LoyaltyMemberDetailModel> {
        val memberDetailsLiveData = MutableLiveData<LoyaltyMemberDetailModel>()
        repo.getMemberDetails()
            .enqueue(object : NetworkCallback<LoyaltyMemberDetailModel>() {
                override fun onResponse(result: Result<LoyaltyMemberDetailModel>?) {
                    if (result?.isSuccessful() == true) {
                        memberDetailsLiveData.value = result.data
                        // Points are saved only when data, pointMetrics and pointBalance are all
                        // non-null. Otherwise the stored reward points keep their previous value.
                        result.data?.pointMetrics?.pointBalance?.toInt()
                            ?.let { point ->
                                loyaltyPrefManager.saveRewardsPoints(
                                    point
                                )
                            }
                    } else {
                        // A failure is reported only when a failure response is present. A null
                        // result, or one with no failure response, updates neither LiveData.
                        if (result?.pelroliaFailureResponse != null) {
                            // tags the failure as coming from the member details call
                            result.pelroliaFailureResponse?.API_TYPE =
                                105
                            loyaltyFailureResponseLiveData.postValue(
                                Event(result.pelroliaFailureResponse)
                            )
                        }
                    }
                }
            })
        return memberDetailsLiveData
    }
    /**
     * Unlike the member detail call, this one stores nothing in preferences on success.
     */
    fun callAddNumberApi(
        requestModel: LoyaltyAddNumberRequest,
        loyaltyFailureResponseLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<LoyaltyMemberDetailModel> {
        val addNumberLivedata = MutableLiveData<LoyaltyMemberDetailModel>()
        repo.addNumberApi(requestModel).enqueue(object : NetworkCallback<LoyaltyMemberDetailModel>(){
            override fun onResponse(result: Result<LoyaltyMemberDetailModel>?) {
                if (result?.isSuccessful() == true){
                    addNumberLivedata.value = result.data
                }else{
                    // Runs for a null result as well, so observers can receive an Event wrapping
                    // null. API_TYPE is not set on this path.
                    loyaltyFailureResponseLiveData.postValue(
                        Event(result?.pelroliaFailureResponse)
                    )
                }
            }
        })
        return addNumberLivedata
    }

    fun callUpdateMemberProfile(requestModel: LoyaltyUpdateProfileRequestModel,
                                loyaltyFailureResponseLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<LoyaltyMemberDetailModel> {
        val updateProfileLivedata = MutableLiveData<LoyaltyMemberDetailModel>()
        repo.updateMemberProfile(requestModel).enqueue(object : NetworkCallback<LoyaltyMemberDetailModel>(){
            // Here the result is declared non-null, so there are no safe calls on it in this
            // method.
            override fun onResponse(result: Result<LoyaltyMemberDetailModel>) {
                if (result.isSuccessful()) {
                    updateProfileLivedata.value = result.data
                    // On success the user is marked as having given consent. The user id is saved
                    // only if the reply carries one.
                    loyaltyPrefManager.saveIsLoyaltyUserConsentChecked(true)
                    result.data?.id?.let { loyaltyPrefManager.saveLoyaltyUserId(it) }

                    // Missing email, phone or country code is passed on as an empty string rather
                    // than skipped.
                    LoyaltyTreasureDataManager.setLoyaltyMailId(result.data?.email ?: "")
                    LoyaltyTreasureDataManager.setLoyaltyPhone(result.data?.phnNo ?: "")
                    LoyaltyTreasureDataManager.setLoyaltyCountryCode(result.data?.cCode ?: "")
                    // The saved name depends on which parts are present: first "A" and last "B"
                    // give "A B", an empty last name gives "A", and an empty first name saves
                    // nothing.
                    if (!TextUtils.isEmpty(result.data?.firstName)) {
                        if (!TextUtils.isEmpty(result.data?.lastName))
                            loyaltyPrefManager.saveUserName(result.data!!.firstName + " " + result.data?.lastName)
                        else
                            loyaltyPrefManager.saveUserName(result.data!!.firstName)
                    }
                } else {
                    loyaltyFailureResponseLiveData.postValue(
                        Event(
                            result.pelroliaFailureResponse
                        )
                    )
                }
            }
        })
        return updateProfileLivedata
    }
}
