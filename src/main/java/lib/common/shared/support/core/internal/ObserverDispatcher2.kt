/*
 * Routes each value from a LiveData source to one of ten handlers, chosen by the `mode` fixed at
 * construction; `mode` 0–8 pick the branches below and any other value picks the order status
 * branch. Each branch casts both the incoming value and `owner` to the types it expects, so the
 * caller must pair each `mode` with the matching owner and value type. A branch either updates
 * fields on a fragment, posts `Event`-wrapped results to a view model's LiveData, writes login
 * flags to `PrefManager`, or navigates through the fragment's host.
 */
package lib.common.shared.support.core.internal

import android.content.Intent
import android.net.Uri
import com.sydevan.me.amrLogin.AmrOnBoardingFragment
import com.sydevan.me.amrLogin.CreateProfileAmrFragment
import com.sydevan.me.amrLogin.model.OTPVerificationAmrFragment
import com.sydevan.me.data.model.DetailProductCustomizationCart
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.HomeFragment
import com.sydevan.me.ui.home.location.addlocation.LocationFragment
import com.sydevan.me.ui.home.location.dinein.DineInFragment
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment
import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu
import com.sydevan.me.util.DialogUtils
import com.solmeno.common.preference.SolmeNoPrefManager
import com.solmeno.domain.model.response.OtpResponse
import com.torlevex.api.model.ActionTaskData
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import com.solmeno.common.base_response.Heading
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.config.KioskQrLoginMessage
import com.torlevex.api.model.dpod.MenuConfigModel
import com.torlevex.api.model.onboarding.UserModel
import com.torlevex.api.model.onboarding.VerifyAtBrandRequest
import com.torlevex.api.model.order.OrderSatusModel
import com.torlevex.preference.CountryPrefManager
import androidx.lifecycle.Observer

/**
 * Observer shared by several screens and view models; [mode] selects the handler.
 *
 * @param owner  The screen or view model that receives the change
 * @param mode   0–8 select a handler below, any other value the order status handler
 */
class ObserverDispatcher2(val owner: Any, val mode: Int) : Observer<Any?> {

    /**
     * Called once for each value the observed LiveData emits. `mode` never changes, so one
     * instance always runs the same branch.
     */
    override fun onChanged(t: Any?) {
        when (mode) {

            0 -> { // AmrOnBoardingFragment
                val event    = t as Event<*>
                val fragment = owner as AmrOnBoardingFragment
                // The progress dialog is hidden and `socialProvider` is cleared before the payload
                // is checked, so both happen even when `event.data` is null.
                fragment.hideProgressDialog()
                fragment.socialProvider = ""
                val responseModel = event.data as UserModel?
                responseModel?.let { model ->
                    if (model.phnVerified == 1) {
                        // The phone match is computed only for verified numbers (`phnVerified ==
                        // 1`). If `loginUsers` is null, the stored matched flag is left unchanged.
                        val phoneNo       = model.phnNo
                        val loginSiteUsers = fragment.loginUsers
                        loginSiteUsers?.let {
                            // `anyMatch` stops at the first login user the predicate accepts, and
                            // the boolean result is saved whether it is true or false.
                            val matches = it.stream().anyMatch(EmailMatchPredicate(phoneNo))
                            PrefManager.getInstance().setPhoneNumberMatched(matches)
                        }
                    }
                    // An account with no email is sent to profile creation with source "SOCIAL".
                    // Otherwise login completes with the view model's `loginSource`.
                    if (TextFormatUtils.isEmpty(model.email)) {
                        fragment.host.openCreateProfile("SOCIAL")
                    } else {
                        fragment.host.onLoginSuccess(model, fragment.onBoardingViewModel.loginSource)
                    }
                }
            }

            1 -> { // CheckOutFragment
                val result   = t as Result<*>
                val checkout = owner as CheckOutFragment
                checkout.hideProgressDialog()
                // On failure only the progress dialog is hidden; the cart and checkout state are
                // left as they were.
                if (result.isSuccessful) {
                    checkout.updateCartItems(checkout.cartItems)
                    checkout.updateCheckoutState()
                }
            }

            2 -> { // CreateProfileAmrFragment
                val event   = t as Event<*>?
                val profile = owner as CreateProfileAmrFragment
                // Null events and events already handled are ignored entirely, so in those cases
                // the progress dialog stays as it is.
                if (event != null && !event.isAlreadyHandled) {
                    profile.hideProgressDialog()
                    // The event payload is assumed to be a `FailureResponse` whenever this
                    // observer fires with an unhandled event.
                    profile.handleFailure(event.data as FailureResponse)
                }
            }

            3 -> { // CustomizeItemsFragmentMenu
                val detailCart            = t as DetailProductCustomizationCart
                val customizeItemsFragment = owner as CustomizeItemsFragmentMenu
                customizeItemsFragment.resetRequested = detailCart.isReset
                val isFromCartScreen      = detailCart.isFromCartScreen
                customizeItemsFragment.cartList  = detailCart.cart
                customizeItemsFragment.cartId    = detailCart.cartId
                // On a reset, the cart list and cart id are still replaced but `detailOptions`
                // keeps its previous value.
                if (!detailCart.isReset) {
                    customizeItemsFragment.detailOptions =
                        detailCart.customizationDetailRawInterfaces
                }
            }

            4 -> { // DineInFragment
                val messageConfig = t as KioskQrLoginMessage.App
                val dineInFragment = owner as DineInFragment
                dineInFragment.messageConfig = messageConfig
                // The config is stored before the login check, so it is available to later QR
                // handling either way.
                if (!dineInFragment.qrScanViewModel.isUserLoggedIn()) {
                    val failureResponse  = FailureResponse()
                    val userNotLoggedIn  = messageConfig.userNotLoggedIn
                    val heading          = Heading()
                    // Both the English and the Arabic header get the same
                    // `userNotLoggedIn.heading` text.
                    heading.englishHeader = userNotLoggedIn.heading
                    heading.arabicHeader  = userNotLoggedIn.heading
                    failureResponse.heading = heading
                    failureResponse.message = userNotLoggedIn.message
                    val profileDialog = object : DialogUtils.CtaListener {
                        // The sheet's button sends the guest to sign in, as on the drive-thru.
                        override fun onCtaClicked() {
                            (dineInFragment.activity as? com.sydevan.me.ui.home.HomeActivity)?.showLogin()
                        }
                    }
                    DialogUtils.showCtaSheet(failureResponse, dineInFragment.requireContext(), profileDialog)
                } else if (dineInFragment.scannedQrText.isNotEmpty()) {
                    dineInFragment.handleQrCode("1")
                }
            }

            5 -> { // HomeFragment
                val event      = t as Event<*>
                val fragment   = owner as HomeFragment
                // A null payload does nothing. Unknown `type` values match no case and are
                // ignored. For "reward_all_offer", a missing or non-numeric `campaignId` such as
                // "12a" becomes 0.
                val actionData = event.data as ActionTaskData?
                if (actionData != null) {
                    when (actionData.type) {
                        "category", "favourite"    -> fragment.navigationHost.openCategory(actionData.categoryId.toString())
                        "deeplink" -> {
                            // An empty `videoUrl` makes "deeplink" a no-op.
                            if (!TextFormatUtils.isEmpty(actionData.videoUrl)) {
                                // URLs with the in-app scheme prefix are wrapped in an `Intent`
                                // flagged with "in_app_link". Any other URL opens as a web link
                                // with an empty second argument.
                                if (actionData.videoUrl?.startsWith("exampleapp") == true) {
                                    val intent  = Intent()
                                    intent.data = Uri.parse(actionData.videoUrl)
                                    intent.putExtra("in_app_link", true)
                                    fragment.navigationHost.handleDeepLink(intent)
                                } else {
                                    fragment.navigationHost.openWebLink(actionData.videoUrl, "")
                                }
                            }
                        }
                        "reward_all_offer" -> fragment.navigationHost.openLoyaltyOfferDetailsScreen(
                            actionData.loyaltyExtraRewardData?.campaignId?.toIntOrNull() ?: 0
                        )
                        "menu"              -> fragment.navigationHost.openMenu()
                        "cart"              -> fragment.navigationHost.openCart()
                        "pickup_carhop"     -> fragment.navigationHost.openPickupCarhop(false)
                        "product"           -> fragment.navigationHost.openProductDetail(
                            actionData.productId.toString(), actionData.categoryId.toString())
                        "video" -> actionData.videoUrl?.let {
                            // "video" plays only when `videoUrl` is non-null.
                            fragment.navigationHost.playVideo(it)
                        }
                        "drive_thru"        -> fragment.navigationHost.openDriveThru(false)
                        "dine_in"           -> fragment.navigationHost.openDineIn(false)
                        "delivery"          -> fragment.navigationHost.openDelivery()
                        "pickup_store"      -> fragment.navigationHost.openPickupStore()
                    }
                }
            }

            6 -> { // LocationFragment
                val menuConfig       = t as MenuConfigModel
                val locationFragment = owner as LocationFragment
                // Only the loaded flag is set; the incoming config's fields are not read here.
                locationFragment.locationViewModel.setMenuConfigLoaded(true)
            }

            7 -> { // MenuViewModel2
                @Suppress("UNCHECKED_CAST")
                val result        = t as Result<List<com.torlevex.api.model.order.OrderHistoryList>>
                val menuViewModel = owner as MenuViewModel2
                // `orderHistoryEvent` receives the result on both paths, so its observers also see
                // failed results. A failure additionally posts its `failureResponse` to
                // `failureEvent`.
                if (result.isSuccessful) {
                    menuViewModel.orderHistoryEvent.setValue(Event(result))
                } else {
                    menuViewModel.orderHistoryEvent.setValue(Event(result))
                    menuViewModel.failureEvent.setValue(Event(result.failureResponse))
                }
            }

            8 -> { // OTPVerificationAmrFragment
                val loyaltyResult = t as com.solmeno.common.base_response.Result<*>
                val otpFragment   = owner as OTPVerificationAmrFragment
                // The dialog is hidden first, so it closes on every outcome below.
                otpFragment.hideProgressDialog()
                val responseData = loyaltyResult.data as OtpResponse?
                if (loyaltyResult.isSuccessful) {
                    if (responseData != null) {
                        // `firstLogin` is saved only for a successful result that carries data.
                        PrefManager.getInstance().setFirstLogin(responseData.firstLogin)
                        // 211: a new account, its profile still to create; 200: an account the service knows (a member).
                        PrefManager.getInstance().putBoolean("isAMRNewUser", loyaltyResult.statusCode == 211)
                        // At most one of the two flags is true. Any other status code stores both
                        // as false and takes neither branch below.
                        PrefManager.getInstance().putBoolean("isAMRMember", loyaltyResult.statusCode == 200)
                        if (loyaltyResult.statusCode == 200) {
                            // The shared `CountryPrefManager` is created on demand before the temp
                            // token is saved. A null access token is saved as an empty string.
                            if (CountryPrefManager.instance == null) {
                                CountryPrefManager.instance = CountryPrefManager()
                            }
                            CountryPrefManager.instance.saveTempToken(
                                SolmeNoPrefManager.Instance.instance.accessToken.orEmpty())
                            val cCode       = otpFragment.viewModel.userModel.getcCode()
                            // The fragment's `phoneNumber` wins unless it is empty, in which case
                            // the model's `phnNo` is used. For example, `cCode` "12" and phone
                            // "345" produce "12345" for the verify request.
                            val phone       = if (TextFormatUtils.isEmpty(otpFragment.phoneNumber))
                                otpFragment.viewModel.userModel.phnNo
                            else
                                otpFragment.phoneNumber
                            otpFragment.viewModel.verifyAtBrand(
                                VerifyAtBrandRequest("$cCode$phone", "OTP"))
                        } else if (loyaltyResult.statusCode == 211) {
                            if (CountryPrefManager.instance == null) {
                                CountryPrefManager.instance = CountryPrefManager()
                            }
                            CountryPrefManager.instance.saveTempToken(
                                SolmeNoPrefManager.Instance.instance.accessToken.orEmpty())
                            // Stores the model's `phnNo` with "phone" and 1 with "phnVerified"
                            // before profile creation opens with source "OTP".
                            PrefManager.getInstance().putString(otpFragment.viewModel.userModel.phnNo, "phone")
                            PrefManager.getInstance().putInt(1, "phnVerified")
                            otpFragment.listener.openCreateProfile("OTP")
                        }
                    } else {
                        // A successful result without data is treated as an error and shows its
                        // `msg`.
                        otpFragment.showError(loyaltyResult.msg)
                    }
                } else {
                    // Failures are passed to the view model with the loyalty failure response
                    // rather than shown here.
                    otpFragment.viewModel.handleLoyaltyFailure(loyaltyResult.pelroliaFailureResponse)
                }
            }

            else -> { // TrackOrderViewModel
                val result             = t as Result<*>
                val trackOrderViewModel = owner as TrackOrderViewModel
                if (result.isSuccessful) {
                    // A successful result with null data posts nothing. Otherwise only the status
                    // is wrapped and posted, not the whole model.
                    if (result.data != null) {
                        val eventStage = Event((result.data as OrderSatusModel).status)
                        trackOrderViewModel.orderStatusEvent.setValue(eventStage)
                    }
                } else {
                    // On failure only `failureEvent` is posted; `orderStatusEvent` keeps its last
                    // value.
                    trackOrderViewModel.failureEvent.setValue(Event(result.failureResponse))
                }
            }
        }
    }
}
