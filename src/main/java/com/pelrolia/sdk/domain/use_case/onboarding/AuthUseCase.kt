/*
 * Runs the onboarding network calls, authentication and member registration, asynchronously
 * through the repository. Each method returns a new LiveData immediately, and its callback fills
 * that LiveData later, only on success. Failures go to a caller-supplied LiveData wrapped in
 * Event. On success both paths copy member data into the same stores as side effects: the member
 * flag, consent, user id, points and name in LoyaltyPrefManager, and email, phone and country code
 * in LoyaltyTreasureDataManager.
 */
package com.pelrolia.sdk.domain.use_case.onboarding

import android.text.TextUtils
import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.common.base_response.Result
import com.pelrolia.sdk.common.events.CTLoyaltyEvents
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataManager
import com.pelrolia.sdk.data.remote.NetworkCallback
import com.pelrolia.sdk.domain.model.member.request.LoyaltyMemberRegisterRequestModel
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel
import com.pelrolia.sdk.domain.model.onboarding.request.AuthRequestModel
import com.pelrolia.sdk.domain.repository.LoyaltyOnBoardingRepository
import androidx.lifecycle.MutableLiveData

internal class AuthUseCase(private val repo: LoyaltyOnBoardingRepository) {

    /**
     * The returned LiveData is set with setValue, which LiveData only permits on the main thread,
     * while the failure LiveData uses postValue.
     */
    fun callAuthApi(
        authRequestModel: AuthRequestModel,
        pelroliaFailureResponseLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<AuthResponseModel> {
        val liveDataAuthResponse = MutableLiveData<AuthResponseModel>()
        repo.callAuthApi(authRequestModel).apply {
            this.enqueue(object : NetworkCallback<AuthResponseModel>() {
                override fun onResponse(result: Result<AuthResponseModel>) {
                    if (result.isSuccessful) {
                        liveDataAuthResponse.setValue(result.data)
                        result.data?.let {
                            LoyaltyPrefManager.Instance.loyaltyPrefManager.setIsPelroliaUser(it.isLoyaltyMember())
                        }
                        // Consent is saved as true on every successful auth, even when the result
                        // carries no data.
                        LoyaltyPrefManager.Instance.loyaltyPrefManager.saveIsLoyaltyUserConsentChecked(true)
                        result.data?.memberDetailModel?.id?.let {
                            LoyaltyPrefManager.Instance.loyaltyPrefManager.saveLoyaltyUserId(
                                it
                            )
                        }
                        // A missing email, phone or country code is stored as an empty string,
                        // which overwrites any earlier stored value.
                        LoyaltyTreasureDataManager.setLoyaltyMailId(result.data?.memberDetailModel?.email ?: "")

                        LoyaltyTreasureDataManager.setLoyaltyPhone(result.data?.memberDetailModel?.phnNo ?: "")

                        LoyaltyTreasureDataManager.setLoyaltyCountryCode(result.data?.memberDetailModel?.cCode ?: "")


                        // This block runs only when the member detail and its point balance are
                        // present, and the balance is stored after toInt().
                        result.data?.memberDetailModel?.pointMetrics?.pointBalance?.toInt()?.let {
                            LoyaltyPrefManager.Instance.loyaltyPrefManager.saveRewardsPoints(
                                it
                            )
                            // The user name is saved only inside the points block, so a response
                            // without a point balance leaves the stored name unchanged. For
                            // example, first name "Ana" and last name "Lee" save "Ana Lee", while
                            // an empty last name saves "Ana" alone.
                            if(!TextUtils.isEmpty(result.data!!.memberDetailModel?.firstName)){
                                if(!TextUtils.isEmpty(result.data!!.memberDetailModel?.lastName)){
                                    LoyaltyPrefManager.Instance.loyaltyPrefManager.saveUserName(result.data!!.memberDetailModel?.firstName +" "+result.data!!.memberDetailModel?.lastName)
                                }else{
                                    LoyaltyPrefManager.Instance.loyaltyPrefManager.saveUserName(result.data!!.memberDetailModel?.firstName)
                                }
                            }
                        }
                    } else {
                        // Nothing is set on the auth LiveData in this branch, so its observers see
                        // no value for a failed call.
                        pelroliaFailureResponseLiveData.postValue(Event(result.pelroliaFailureResponse))
                    }
                }
            })
        }
        return liveDataAuthResponse
    }

    /**
     * Unlike callAuthApi, this posts the whole Result rather than just its data, and it uses
     * postValue. The member flag is set to true outright instead of being read from the response.
     */
    fun registerMember(
        registerRequestModel: LoyaltyMemberRegisterRequestModel,
        pelroliaFailureResponseLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<Result<LoyaltyMemberDetailModel>> {
        val liveDataMemberDetailModel = MutableLiveData<Result<LoyaltyMemberDetailModel>>()
        repo.registerMember(registerRequestModel).apply {
            this.enqueue(object : NetworkCallback<LoyaltyMemberDetailModel>() {
                override fun onResponse(result: Result<LoyaltyMemberDetailModel>) {
                    if (result.isSuccessful) {
                        liveDataMemberDetailModel.postValue(result)
                        LoyaltyPrefManager.Instance.loyaltyPrefManager.setIsPelroliaUser(true)
                        LoyaltyPrefManager.Instance.loyaltyPrefManager.saveIsLoyaltyUserConsentChecked(true)
                        result.data?.id?.let {
                            LoyaltyPrefManager.Instance.loyaltyPrefManager.saveLoyaltyUserId(
                                it
                            )
                        }

                        LoyaltyTreasureDataManager.setLoyaltyMailId(result.data?.email ?: "")

                        LoyaltyTreasureDataManager.setLoyaltyPhone(result.data?.phnNo ?: "")

                        LoyaltyTreasureDataManager.setLoyaltyCountryCode(result.data?.cCode ?: "")

                        // Here the name is saved independently of the point balance.
                        if(!TextUtils.isEmpty(result.data?.firstName)){
                            if(!TextUtils.isEmpty(result.data?.lastName)){
                                LoyaltyPrefManager.Instance.loyaltyPrefManager.saveUserName(result.data!!.firstName +" "+result.data?.lastName)
                            }else{
                                LoyaltyPrefManager.Instance.loyaltyPrefManager.saveUserName(result.data!!.firstName)
                            }
                        }

                        // The same converted balance is saved and reported through
                        // loyaltyEnrolmentSuccess, and both steps are skipped when the balance is
                        // null.
                        result.data?.pointMetrics?.pointBalance?.toInt()?.let {
                            LoyaltyPrefManager.Instance.loyaltyPrefManager.saveRewardsPoints(
                                it
                            )
                            CTLoyaltyEvents.loyaltyEnrolmentSuccess(it)
                        }
                    } else {
                        // A failed result without a failure response posts nothing, so the failure
                        // LiveData gets no signal in that case.
                        result.pelroliaFailureResponse?.let { it ->
                            // tags the failure as coming from member registration
                            it.API_TYPE = 100
                            pelroliaFailureResponseLiveData.postValue(Event(result.pelroliaFailureResponse))
                        }
                    }
                }
            })
        }
        return liveDataMemberDetailModel
    }
}
