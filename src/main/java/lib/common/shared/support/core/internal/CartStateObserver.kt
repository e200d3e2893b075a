/*
 * Sends each emitted value to one of several owners, picking the branch by caseId and casting both
 * the value and the owner to the types that branch expects. Cases 0 to 8 each expect a different
 * owner type, and every other caseId falls to the profile branch. A wrong owner or value type
 * throws ClassCastException at the cast. Generic type arguments are not checked at runtime, so a
 * wrong element type only fails when an element is used. Several branches assert non-null with !!,
 * so a null emission there throws NullPointerException.
 */
package lib.common.shared.support.core.internal

import com.sydevan.me.amrLogin.CreateProfileAmrFragment
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.HomeFragment
import com.sydevan.me.ui.home.location.addlocation.LocationFragment
import com.sydevan.me.ui.home.location.dinein.DineInFragment
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment
import com.sydevan.me.ui.home.profile.ProfileFragment
import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment
import com.sydevan.me.util.DialogUtils
import com.solmeno.common.preference.SolmeNoPrefManager
import com.solmeno.domain.model.response.LoginResponse
import com.pelrolia.sdk.domain.model.profile.request.LoyaltyUpdateProfileRequestModel
import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import com.solmeno.common.base_response.Heading
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.config.KioskQrLoginMessage
import com.torlevex.api.model.onboarding.UserModel
import com.torlevex.api.model.onboarding.VerifyAtBrandRequest
import com.torlevex.preference.CountryPrefManager
import androidx.lifecycle.Observer

/**
 * Observer shared by several screens; [caseId] selects the owner type and the handling applied.
 */
class CartStateObserver(
    private val owner: Any,
    private val caseId: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (caseId) {
            0 -> {
                // A null list goes straight into the mediator; the cast checks only that the value
                // is a List, not its elements.
                val favoriteList = value as List<Int>?
                val repo = this.owner as HomeDataRepository
                repo.favouriteProductsMediator.value = favoriteList
            }

            1 -> {
                val result = value as Result<CartValidationResModel?>?
                val viewModel = this.owner as CartViewModel
                // A null emission throws here. On success the data, possibly null, is wrapped in
                // an Event; otherwise the failure response is wrapped.
                if (result!!.isSuccessful) {
                    val cartValidationResModelEvent =
                        Event<CartValidationResModel>(result.data)
                    viewModel.validationMediator.value = cartValidationResModelEvent
                } else {
                    viewModel.failureEvent.value = Event(result.failureResponse)
                }
            }

            2 -> {
                val result = value as com.solmeno.common.base_response.Result<*>?
                val fragment = this.owner as CreateProfileAmrFragment
                // The dialog is hidden before any outcome check, so it closes on success, on
                // failure and on the error path alike; a null emission still hides it and then
                // throws at result!!.
                fragment.hideProgressDialog()
                val loginResponse = result!!.data as LoginResponse?
                if (result.isSuccessful) {
                    if (loginResponse != null) {
                        // Status 200 stores the login flags, saves the current access token (empty
                        // if null) as a temporary token, then asks for brand verification by
                        // "OTP". Status 201 opens OTP verification with the response's otpId. Any
                        // other successful status with a response does nothing.
                        if (result.statusCode == 200) {
                            PrefManager.getInstance().setFirstLogin(loginResponse.firstLogin)
                            PrefManager.getInstance().putBoolean("isAMRMember", true)
                            val instance: CountryPrefManager = CountryPrefManager.getInstance()
                            instance.saveTempToken(
                                SolmeNoPrefManager.Instance.instance.getAccessToken().orEmpty()
                            )
                            fragment.sessionViewModel.verifyAtBrand(
                                VerifyAtBrandRequest(
                                    loginResponse.fullPhnNo,
                                    "OTP"
                                )
                            )
                        } else if (result.statusCode == 201) {
                            fragment.host.navigateToOtpVerification(
                                fragment.fromCheckout,
                                fragment.sessionViewModel.isSignedInFlow,
                                fragment.sessionViewModel.isMarketingConsentGiven,
                                loginResponse.otpId,
                                PrefManager.getInstance().getOtpFlowValue(),
                                fragment.verifyLater,
                                fragment.profileVia,
                                fragment.otpChannel
                            )
                        }
                    } else {
                        // Reached when the call succeeded but carried no LoginResponse.
                        fragment.showErrorMessage(result.msg)
                    }
                } else {
                    fragment.sessionViewModel.handleLoyaltyFailure(result.pelroliaFailureResponse)
                }
            }

            3 -> {
                val it = value as String?
                val fragment = this.owner as DineInFragment
                fragment.storeCode = it
            }

            4 -> {
                val app = value as KioskQrLoginMessage.App?
                val fragment = this.owner as DriveThruFragment
                // The config is stored before the login check, so both branches keep it.
                fragment.kioskAppConfig = app
                if (!fragment.qrViewModel.isUserLoggedIn()) {
                    val failureResponse = FailureResponse()
                    // For a guest, the app config and its userNotLoggedIn text must be present, or
                    // the !! assertions throw.
                    val userNotLoggedIn = app!!.userNotLoggedIn
                    val heading = Heading()
                    heading.setEnglishHeader(userNotLoggedIn!!.heading)
                    // The one heading string fills both the English and the Arabic header.
                    heading.setArabicHeader(userNotLoggedIn.heading)
                    failureResponse.setHeading(heading)
                    failureResponse.setMessage(userNotLoggedIn.message)
                    DialogUtils.showCtaSheet(
                        failureResponse,
                        fragment.requireContext(),
                        object : DialogUtils.CtaListener {
                            // The sheet's button sends the guest to sign in.
                            override fun onCtaClicked() {
                                fragment.host.showLogin()
                            }
                        })
                } else {
                    // A signed-in user with no stored QR URL gets no action; otherwise the stored
                    // QR is handled with the argument "1".
                    if (fragment.lastQrUrl.isEmpty()) {
                        return
                    }
                    fragment.handleKioskQr("1")
                }
            }

            5 -> {
                // The Boolean is never read: any emission, including null, only refreshes the
                // large banner when the list adapter exists.
                val aBoolean = value as Boolean?
                val fragment = this.owner as HomeFragment
                val adapter = fragment.homeListAdapter
                if (adapter != null) {
                    adapter.refreshLargeBanner()
                }
            }

            6 -> {
                val it = value as Event<Any?>?
                val fragment = this.owner as LocationFragment
                // The flag is copied only for a non-null event that is not yet handled; the
                // payload is cast to Boolean?, so a non-Boolean payload throws.
                if (it != null && !it.isAlreadyHandled()) {
                    fragment.pendingFlag = it.getData() as Boolean?
                }
            }

            7 -> {
                val addresses = value as MutableList<Address?>?
                val fragment = this.owner as MyAddressesFragment
                // The list is stored even when null or empty; both of those show the empty state
                // and leave the adapter's list unchanged.
                fragment.addresses = addresses
                if (addresses == null || addresses.isEmpty()) {
                    fragment.showEmptyState(true)
                } else {
                    fragment.showEmptyState(false)
                    // The adapter gets a new ArrayList copy, never the same instance held in
                    // fragment.addresses.
                    fragment.adapter.submitList(java.util.ArrayList(addresses))
                }
            }

            8 -> {
                val event = value as Event<UserModel?>?
                val fragment = this.owner as OTPVerificationFragment
                // The dialog is hidden on every emission; a null event stops here.
                fragment.hideProgressDialog()
                if (event != null) {
                    val userModel = event.data
                    if (userModel != null) {
                        fragment.cancelTimer()
                        // Phone-number flows outside checkout report the result through the
                        // listener; other flows go by profileStep, where 0 reports an "OTP" error
                        // and any other value loads the user.
                        if (fragment.arguments != null && fragment.arguments!!.containsKey("phone_number") && !fragment.isFromCheckout) {
                            PrefManager.getInstance()
                            val savedCountry = PrefManager.getSavedCountry()
                            // A country that differs from the saved one, ignoring case, marks the
                            // country as changed and is passed to the listener; a matching country
                            // passes null.
                            if (!savedCountry.equals(fragment.country, ignoreCase = true)) {
                                PrefManager.getInstance().setCountryChanged(true)
                                fragment.listener.onOtpVerificationResult(
                                    fragment.country,
                                    fragment.isNumberAlreadyExist
                                )
                            } else {
                                val interactor: OTPVerificationFragment.Callbacks =
                                    fragment.listener
                                val numberAlreadyExists = fragment.isNumberAlreadyExist
                                interactor.onOtpVerificationResult(null, numberAlreadyExists)
                            }
                            // A signed-in user who is adding a number also gets a loyalty update
                            // request built from the verified user.
                            if (fragment.isFromAddNumber && PrefManager.getInstance().isLoggedIn()) {
                                val interactor: OTPVerificationFragment.Callbacks =
                                    fragment.listener
                                interactor.addLoyaltyNumber(fragment.viewModel.createUpdateNumberRequest(userModel))
                            }
                        } else if (userModel.profileStep == 0) {
                            fragment.listener.onError("OTP")
                        } else {
                            fragment.listener
                                .onUserLoaded(userModel, fragment.viewModel.isSignedInFlow)
                        }
                    }
                    // Logged as "Success" for every non-null event, even when its user data is
                    // null; the label is "Existing" when TextFormatUtils.isEmpty(email) is true
                    // and "New" otherwise.
                    fragment.viewModel.logAnalyticsEvent(
                        if (fragment.isFromEmail) "EmailIDVerification" else "PhoneNumberVerification",
                        "OTPVerification",
                        "ClickOnVerify",
                        if (TextFormatUtils.isEmpty(fragment.email)) "Existing" else "New",
                        "Success",
                        null
                    )
                }
            }

            else -> {
                // Every caseId outside 0 to 8 ends here; a null event throws at event!! after the
                // dialog is hidden.
                val event = value as Event<UserModel?>?
                val fragment = this.owner as ProfileFragment
                fragment.hideProgressDialog()
                val userModel = event!!.data
                if (userModel != null) {
                    fragment.updateUserDetails()
                    fragment.updateLoyaltyDetails()
                    fragment.updateMenuItems()
                }
                if (fragment.pendingNameSync && event.peekContent() != null) {
                    // The flag is cleared before the update is sent, so later emissions skip the
                    // name sync until it is set again; only the name field of the request is
                    // filled.
                    fragment.pendingNameSync = false
                    fragment.loyaltyViewModel.updateMemberProfile(
                        LoyaltyUpdateProfileRequestModel(
                            null, event.peekContent()!!.name, null
                        )
                    )
                }
            }
        }
    }
}
