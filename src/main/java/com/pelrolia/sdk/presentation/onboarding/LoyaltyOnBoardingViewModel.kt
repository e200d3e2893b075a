package com.pelrolia.sdk.presentation.onboarding

import androidx.lifecycle.LiveData
import com.pelrolia.sdk.common.base_response.Result
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.domain.model.config.ConfigData
import com.pelrolia.sdk.domain.model.config.WelcomePopUpData
import com.pelrolia.sdk.domain.model.member.request.LoyaltyMemberRegisterRequestModel
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel
import com.pelrolia.sdk.domain.model.onboarding.request.AuthRequestModel
import com.pelrolia.sdk.domain.use_case.onboarding.AuthUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel

/**
 * The loyalty entry point of the host app: signs the app's user in to the loyalty programme and
 * picks the widget's picture (or animation) for members, signed-in non-members and guests from the
 * saved loyalty config. Failures go to the shared failure stream.
 */
class LoyaltyOnBoardingViewModel internal constructor(private val authUseCase: AuthUseCase) : LoyaltyBaseViewModel() {

    /**
     * Signs in with the app's session (its access token), or with the user's number when there is
     * no token; the answer tells whether the user is a member, with the member's points.
     */
    @JvmOverloads
    fun authenticate(accessToken: String? = null, cCode: String? = null, phnNo: String? = null): LiveData<AuthResponseModel> =
        authUseCase.callAuthApi(
            AuthRequestModel(cCode, null, null, null, GRANT_TYPE, phnNo, null, accessToken),
            pelroliaFailureResponseLiveData
        )

    /** Joins the signed-in user to the programme (by the loyalty session); the answer is the new member. */
    fun registerMember(): LiveData<Result<LoyaltyMemberDetailModel>> =
        authUseCase.registerMember(LoyaltyMemberRegisterRequestModel(), pelroliaFailureResponseLiveData)

    private fun localizedConfig(): ConfigData? =
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getConfigData()?.getLocalizedConfig(getLanguage())

    /** "LOTTIE" when the widget shows animations, otherwise pictures. */
    fun getBannerMediaType(): String = localizedConfig()?.homeWidgetImage?.mediaType.orEmpty()

    /** A member's widget: the one with points, or the one for a member with none yet. */
    fun getLoyaltyUserBanner(): Any? {
        val images = localizedConfig()?.homeWidgetImage ?: return null
        return if (getPelroliaRewardsPoints() > 0 || images.noPointsLoggedInImg.isNullOrEmpty()) images.loggedInImg else images.noPointsLoggedInImg
    }

    /** A signed-in user who has not joined yet. */
    fun getNonPelroliaUserBanner(): Any? = localizedConfig()?.homeWidgetImage?.nonLoggedInImg

    /** A guest, who has to sign in before joining. */
    fun getGuestPelroliaUserBanner(): Any? = localizedConfig()?.homeWidgetImage?.nonLoggedInImg

    fun getWelcomePopUpData(): WelcomePopUpData? = localizedConfig()?.welcomePopUp

    /** How many times the join invitation may pop up. */
    fun maxPopupCounter(): Int = LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getConfigData()?.maxPopupCounter ?: 0

    fun fireKFcEntryPointViewed(screen: String, label: String?, points: Int) {
        FirebaseLoyaltyEvents.logLoyaltyEvent(screen, "ViewedLoyaltyEntryPoint", label, mapOf("BalancePoints" to points))
        LoyaltyTreasureDataEvents.trackLoyaltyScreenEvent("ViewedLoyaltyEntryPoint", screen, "label" to label, "points" to points)
    }

    fun fireKFcEntryPointClicked(screen: String, label: String?, points: Int) {
        FirebaseLoyaltyEvents.logLoyaltyEvent(screen, "ClickedLoyaltyEntryPoint", label, mapOf("BalancePoints" to points))
        LoyaltyTreasureDataEvents.trackLoyaltyScreenEvent("ClickedLoyaltyEntryPoint", screen, "label" to label, "points" to points)
    }

    /** Which state the loyalty widget was drawn in (member, non-member, guest, ...). */
    fun fireLoyaltyWidgetShown(state: String) {
        FirebaseLoyaltyEvents.logLoyaltyEvent("Home", "ViewedLoyaltyWidget", state)
        LoyaltyTreasureDataEvents.trackLoyaltyScreenEvent("ViewedLoyaltyWidget", "home", "label" to state)
    }

    /** The selected store does not take part in the loyalty programme. */
    fun fireKFCNonLocationEvent() {
        FirebaseLoyaltyEvents.logLoyaltyEvent("Home", "ViewedStoreNotEnabled", null)
        LoyaltyTreasureDataEvents.trackLoyaltyErrorAlertEvent("ViewEnrolmentErrorAlertForNonKFC")
    }

    companion object {
        private const val GRANT_TYPE = "session"
    }
}
