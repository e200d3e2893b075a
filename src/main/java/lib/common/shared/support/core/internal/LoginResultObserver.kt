/*
 * Observes two onboarding results, with kind 0 handling a quick login response on
 * AmrOnBoardingFragment and any other kind a user update on CreateProfileFragment. The extra value
 * depends on kind. For kind 0 it is an optional String that sets the New or Existing label and is
 * passed to the host. Otherwise it is the CountrySpecificValidation to apply. On a successful
 * login, status 200 stores login flags and a temporary token and then starts brand verification,
 * while status 201 tracks the OTP request and hands the OTP step to the host.
 */
package lib.common.shared.support.core.internal

import com.sydevan.me.amrLogin.AmrOnBoardingFragment
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment
import com.solmeno.common.base_response.Result
import com.solmeno.common.events.FirebaseAnalyticsEvents
import com.solmeno.common.preference.SolmeNoPrefManager
import com.solmeno.domain.model.response.LoginResponse
import com.kfc.qatar.R
import com.torlevex.api.model.config.CountrySpecificValidation
import com.torlevex.api.model.onboarding.UserModel
import com.torlevex.api.model.onboarding.VerifyAtBrandRequest
import com.torlevex.preference.CountryPrefManager
import androidx.lifecycle.Observer

class LoginResultObserver(
    val owner: BaseFragment2,
    val extra: Any?,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                val result = o as Result<*>
                val fragment = owner as AmrOnBoardingFragment
                // Progress is hidden first, on every path of this kind.
                fragment.hideProgressDialog()
                val successModel = result.data as LoginResponse?
                if (result.isSuccessful) {
                    // A successful result with null data is logged as a quick login failure and
                    // shows the result's message. A successful result with data but a status other
                    // than 200 or 201 does nothing further.
                    if (successModel != null) {
                        if (result.statusCode == 200) {
                            PrefManager.getInstance().setFirstLogin(successModel.firstLogin)
                            PrefManager.getInstance().putBoolean("isAMRMember", true)
                            // The flags and the temporary token are written before verifyAtBrand
                            // is called. The token is read from the SolmeNo preferences, and null
                            // is saved as an empty string.
                            CountryPrefManager.getInstance()
                                .saveTempToken(SolmeNoPrefManager.Instance.instance.accessToken.orEmpty())
                            fragment.onBoardingViewModel
                                .verifyAtBrand(VerifyAtBrandRequest(successModel.fullPhnNo, "OTP"))
                        } else if (result.statusCode == 201) {
                            val onBoardingViewModel = fragment.onBoardingViewModel
                            // otpType 1 gives the WhatsApp screen name. Any other value, for
                            // example 2, gives RequestOTP.
                            val screenName: String =
                                if (fragment.otpType == 1)
                                    "RequestOTPViaWhatsapp"
                                else
                                    "RequestOTP"
                            // An empty extra is tracked as New and any other value as Existing.
                            // The same extra is then passed to the host.
                            val existingValue = extra as String?
                            onBoardingViewModel.trackLoginEvent(
                                "PhoneNumberVerification",
                                screenName,
                                "ClickOnSubmit",
                                if (StringUtil.isEmpty(existingValue)) "New" else "Existing",
                                null,
                                if (fragment.consentGiven) "Yes" else "No"
                            )
                            // The host receives the flow flags from the view model, the otp id and
                            // the extra, with false, "OTP" and otpType as the last arguments.
                            fragment.host.onOtpRequested(
                                fragment.hasDataArgument,
                                fragment.onBoardingViewModel.isSignedInFlow,
                                fragment.onBoardingViewModel.isRegistrationFlow,
                                fragment.onBoardingViewModel.isMarketingConsentGiven,
                                successModel.otpId,
                                existingValue,
                                false,
                                "OTP",
                                fragment.otpType
                            )
                        }
                    } else {
                        FirebaseAnalyticsEvents.fireAmrLoginEvent(
                            "AppLoginPage",
                            "Failure",
                            "ViewOnAMRQuickLoginFailure",
                            "",
                            ""
                        )
                        fragment.showErrorMessage(result.msg)
                    }
                } else {
                    // An unsuccessful result goes to the view model as a loyalty failure, with no
                    // message shown here.
                    fragment.onBoardingViewModel.handleLoyaltyFailure(result.pelroliaFailureResponse)
                }
            }
            else -> {
                val userModel = o as UserModel?
                val fragment = owner as CreateProfileFragment
                fragment.hideProgressDialog()
                if (userModel != null) {
                    val profileViewModel = fragment.profileViewModel
                    val currentCountry = profileViewModel.prefs.getCurrentCountry()
                    // For this kind, extra must be a non-null CountrySpecificValidation, or the
                    // cast throws once a user arrives.
                    val countryValidation = extra as CountrySpecificValidation
                    // The event records the move from the stored current country to the chosen one
                    // before the change is applied below.
                    profileViewModel.logAnalyticsEventWithParams(
                        currentCountry,
                        countryValidation.country,
                        "ChangeCountryDialogOnCreateProfile",
                        "Done",
                        false
                    )
                    fragment.onCountryChanged(countryValidation, true)
                } else {
                    // A null user shows the generic error and leaves the country unchanged.
                    fragment.showErrorMessage(fragment.getString(R.string.txt_something_went_wrong))
                }
            }
        }
    }
}
