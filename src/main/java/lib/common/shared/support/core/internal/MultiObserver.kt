/*
 * Receives LiveData emissions for several screens, an activity and view models, with [kind] fixed
 * at construction choosing one branch of onChanged and [target] the object it updates. Every
 * branch starts by casting the untyped value and the target, so a kind paired with the wrong
 * target or payload fails at those casts. Branches forward results into view-model LiveData,
 * refresh fragment views, or route an OTP string to the OTP screen currently in the container. No
 * state is kept between calls beyond the two constructor values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lib.common.shared.support.core.internal

import com.sydevan.me.amrLogin.AmrOnBoardingFragment
import com.sydevan.me.amrLogin.model.OTPVerificationAmrFragment
import com.sydevan.me.ui.home.HomeActivity
import com.sydevan.me.ui.home.HomeFragment
import com.sydevan.me.ui.home.menu.menu.MenuListFragmentCopy
import com.sydevan.me.ui.home.profile.ProfileFragment
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment
import com.chuckerteam.chucker.internal.ui.transaction.TransactionActivity
import com.kfc.qatar.R
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.search.SearchResponse
import androidx.lifecycle.Observer

/** Observer shared by several screens; [kind] selects the handler that runs. */
class MultiObserver(
    val target: Any,
    val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val addNumberResult = value as com.torlevex.api.model.base.Result<*>
                val addPhoneNumberViewModel = target as AddPhoneNumberViewModel

                // A success is set on addNumberResult as the OTP response type. A failure copies
                // only its message into the view model's own failureResponse, logs it with
                // errorContext, and then posts it as an Event on viewEvent.
                if (addNumberResult!!.isSuccessful) {
                    run({ @Suppress("UNCHECKED_CAST") addPhoneNumberViewModel.addNumberResult.setValue(addNumberResult as com.torlevex.api.model.base.Result<com.torlevex.api.model.onboarding.OtpResponseData>) })
                } else {
                    run({
                        val error = addNumberResult.failureResponse
                        val failureResponse = addPhoneNumberViewModel.failureResponse
                        failureResponse.message = error.message
                        ErrorLogConsumer.logError(failureResponse, addPhoneNumberViewModel.errorContext)
                        addPhoneNumberViewModel.viewEvent.setValue(com.torlevex.api.model.base.Event(failureResponse))
                    })
                }
            }
            1 -> {
                val cartItems = value as MutableList<CartTable?>
                val amrOnBoardingFragment = target as AmrOnBoardingFragment

                // The fragment's cartItems is replaced on each emission, so it always holds the
                // latest list.
                amrOnBoardingFragment.cartItems = cartItems
            }
            2 -> {
                val event = value as Event<String?>?
                val homeActivity = target as HomeActivity
                // The event must be non-null. The digits are filled only when its data is non-null
                // and the fragment in fl_container is the OTP verification screen; otherwise the
                // emission is dropped.
                if (event!!.data != null) {
                    val fragment = homeActivity.supportFragmentManager.findFragmentById(R.id.fl_container)
                    if (fragment is OTPVerificationFragment) {
                        fragment.fillOtpDigits(event.peekContent())
                    }
                }
            }
            3 -> {
                val store = value as Store
                val fragment = target as HomeFragment

                fragment.updateStoreHeader(store, true)
            }
            4 -> {
                val event = value as com.torlevex.api.model.base.Event<com.torlevex.api.model.base.Result<OrderInfo?>?>
                val homeViewModel = target as HomeViewModel

                // An already handled event is ignored. Otherwise the Result it holds must be
                // non-null, or the !! below throws.
                if (event.isAlreadyHandled) return
                run({
                    val result = event.data!!
                    // Only a successful result whose order status is DELIVERED is forwarded, as a
                    // new Event on orderInfoEvent. Any other outcome, failures included, reloads
                    // the reorder list instead.
                    if (result!!.isSuccessful && result.data != null && result.data!!.status != null
                        && result.data!!.status == OrderInfo.OrderStatus.DELIVERED
                    ) {
                        run({
                            val orderInfoEvent = com.torlevex.api.model.base.Event<OrderInfo?>(result.data)
                            homeViewModel.orderInfoEvent.setValue(orderInfoEvent)
                        })
                    } else {
                        run({ homeViewModel.loadReorderList() })
                    }
                })
            }
            5 -> {
                val event = value as com.torlevex.api.model.base.Event<SearchResponse?>?
                val menuListFragmentCopy = target as MenuListFragmentCopy

                // A null event, a handled one, or one with null content hides the shimmer and
                // shows the error container.
                if (event == null || (event.isAlreadyHandled || event.peekContent() == null)) {
                    run({
                        menuListFragmentCopy.setShimmerVisible(false)
                        menuListFragmentCopy.showErrorContainer(true)
                    })
                } else if (!event.isAlreadyHandled && event.peekContent() != null) {
                    menuListFragmentCopy.setupClickListeners()
                    menuListFragmentCopy.showNoInternet(false)
                    menuListFragmentCopy.replaceProductList(event.data!!.getmProductUiDtos())
                    val products = event.peekContent()!!.getmProductUiDtos()
                    // productSnapshot is cleared and then refilled from the response, so it
                    // mirrors the latest search and stays empty when the response has no product
                    // list.
                    menuListFragmentCopy.productSnapshot.clear()
                    if (products != null) {
                        menuListFragmentCopy.productSnapshot.addAll(products)
                    }
                    // Whether to show the empty state is decided from productList after the
                    // replace: null or empty shows the error container, and anything else shows
                    // productTables.
                    if (menuListFragmentCopy.productList == null || menuListFragmentCopy.productList!!.size <= 0) {
                        run({
                            menuListFragmentCopy.hideShimmer()
                            menuListFragmentCopy.setShimmerVisible(false)
                            menuListFragmentCopy.showErrorContainer(true)
                        })
                    } else {
                        menuListFragmentCopy.showErrorContainer(false)
                        menuListFragmentCopy.showProducts(menuListFragmentCopy.productTables, true)
                    }
                }
            }
            6 -> {
                val event = value as Event<*>?
                val otpVerificationAmrFragment = target as OTPVerificationAmrFragment

                if (event != null) {
                    if (!event.isAlreadyHandled) {
                        otpVerificationAmrFragment.hideProgressDialog()
                        // Codes 101 and 102 show the failure message inline and track a
                        // verification failure. The event is labelled by email or phone flow, and
                        // as "Existing" when email is empty or "New" otherwise. Any other code
                        // goes to showFailure.
                        if (102 == (event.peekContent() as FailureResponse).code
                            || 101 == (event.peekContent() as FailureResponse).code
                        ) {
                            otpVerificationAmrFragment.showError((event.data as FailureResponse).message)

                            otpVerificationAmrFragment.viewModel.trackEvent(
                                if (otpVerificationAmrFragment.isFromEmail) "EmailIDVerification" else "PhoneNumberVerification",
                                "OTPVerification",
                                "ClickOnVerify",
                                if (TextFormatUtils.isEmpty(otpVerificationAmrFragment.email)) "Existing" else "New",
                                "Failure",
                                null
                            )
                        } else otpVerificationAmrFragment.showFailure(event.data as FailureResponse)
                    }
                }
                // Runs for every emission, including null or handled ones. A pending resend stops
                // the timer, fires the expiry callback, and clears the flag so this happens once
                // per request.
                if (otpVerificationAmrFragment.resendRequested) {
                    otpVerificationAmrFragment.stopTimer()
                    otpVerificationAmrFragment.onTimerExpired()
                    otpVerificationAmrFragment.resendRequested = false
                }
            }
            7 -> {
                val customerAddresses = value as List<*>?
                val profileFragment = target as ProfileFragment

                // Loading ends on every emission. The profile and numbers refresh only for a
                // non-null list, and an empty list still triggers the refresh.
                profileFragment.viewModel.isLoading.setValue(false)
                if (customerAddresses != null) {
                    run({
                        profileFragment.refreshProfile()
                        profileFragment.refreshNumbers()
                    })
                }
            }
            else -> {
                // Every kind outside 0 to 7 lands here.
                val line = value as String?
                val transactionActivity = target as TransactionActivity

                // The activity's content root is the transaction layout; the line is its title.
                val transactionBinding = com.chuckerteam.chucker.databinding.ChuckerActivityTransactionBinding.bind(transactionActivity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
                // A null line leaves the toolbar title empty.
                transactionBinding.toolbarTitle.text = line
            }
        }
    }
}
