package com.sydevan.me.ui.home.menu.checkout

import android.os.Bundle
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.OnClick
import com.sydevan.me.ui.home.menu.checkout.checkoutbottomsheet.FutureOrderBottomSheet
import com.sydevan.me.util.DialogUtils
import com.google.android.material.snackbar.Snackbar
import com.kfc.qatar.R
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel
import com.torlevex.api.model.OptionalGoGreenConfig
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.checkoutapi.Data
import com.torlevex.api.model.checkoutapi.MethodsData
import com.torlevex.api.model.config.PopUpJourneyData
import com.torlevex.api.model.others.Identifier
import com.torlevex.api.model.savedcards.SavedCard
import java.util.ArrayDeque
import java.util.Locale
import java.util.regex.Pattern
import lib.common.shared.support.core.internal.AnalyticsTracker3
import lib.common.shared.support.core.internal.AuthListener
import lib.common.shared.support.core.internal.BaseCallbacks
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.CheckoutListener
import lib.common.shared.support.core.internal.CheckoutViewModel
import lib.common.shared.support.core.internal.MenuViewModel2
import lib.common.shared.support.core.internal.NetworkUtils2
import lib.common.shared.support.core.internal.PaymentPrepBottomSheet
import lib.common.shared.support.core.internal.PaymentPrepListener
import lib.common.shared.support.core.internal.TextFormatUtils

open class CheckOutFragment : BaseFragment2(), View.OnClickListener, CheckoutListener, AuthListener,
    CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.iv_drop_down)
    lateinit var ivDropDown: AppCompatImageView
    @BindView(R.id.iv_earning_info)
    lateinit var ivEarningInfo: AppCompatImageView
    @BindView(R.id.ll_amount_detail_items)
    lateinit var llAmountDetailItems: LinearLayout
    @BindView(R.id.rb_future)
    lateinit var rbFuture: RadioButton
    @BindView(R.id.rb_now)
    lateinit var rbNow: RadioButton
    @BindView(R.id.tv_make_payment)
    lateinit var tvMakePayment: AppCompatTextView
    var lightningPayCount = 0
    var customerId: String? = null
    var orderType: String? = null
    var deliveryType: String? = null
    var selectedStore: Store? = null
    var cartStore: Store? = null
    var selectedMethod: MethodsData? = null
    var addressLine = ""
    var snackbar: Snackbar? = null
    val pendingRequests: ArrayDeque<Any> = ArrayDeque()
    var layoutParams: ViewGroup.LayoutParams? = null
    lateinit var presenter: CheckoutViewModel
    var checkoutBottomSheet: FutureOrderBottomSheet? = null
    var couponCode: String? = null
    var isBinDiscountShown = false
    var checkoutData: Data? = null
    var isFirstLoad = true
    var isPaymentShown = false
    lateinit var cartViewModel: MenuViewModel2
    lateinit var loyaltyViewModel: LoyaltyRewardsOfferViewModel
    lateinit var listener: CheckOutCallbacks
    var goGreenConfig: OptionalGoGreenConfig? = null
    interface CheckOutCallbacks : BaseCallbacks {
        fun onLoadingChanged(isLoading: Boolean)
        fun onCartValidated(cartValidationResModel: CartValidationResModel?)
        fun onCouponApplied()
        fun onCouponChanged(couponCode: String?, isValid: Boolean)
        fun onBackRequested()
        fun onStepChanged(step: Int)
        fun dismissLoader()
        fun showErrorMessage(errorMessage: String?)
        fun onCheckoutStarted()
        fun onAddressSelected(deliveryAddress: String?, addressId: String?, deliveryFee: Float)
        fun onAmountUpdated(totalAmount: String?, deliveryFee: Float)
        fun onOrderPlaced()
        fun onPaymentCancelled()
        fun onIdentifiersLoaded(branchId: String?, identifiers: List<Identifier>?)
        fun termsConditionClicked()
    }

    var methodsList: List<MethodsData>? = null
    var methodId = 0
    var currentStep = 0
    var paymentHelper: PaymentPrepBottomSheet? = null
    var isBackEnabled: Boolean = false
    var savedCard: SavedCard? = null

    @OnClick(
        2131362238, 2131364086, 2131362140, 2131362748, 2131363892, 2131364377, 2131363854, 2131362139,
        2131363973, 2131363901, 2131364273, 2131362744, 2131364272, 2131364192, 2131362854, 2131364115, 2131364023,
        2131364018, 2131363451, 2131362796
    )
    /**
     * Routes every bound click. Any visible snackbar is dismissed first so a stale message never
     * stays over the next action.
     */
    fun onViewClicked(view: View) {
        val currentSnackbar = snackbar
        if (currentSnackbar != null && currentSnackbar.h()) {
            snackbar!!.b(3)
        }
        when (view.id) {
            R.id.cl_make_payment_fast -> {
                notifyActivity()
                // Fast payment only proceeds when methods are loaded and nothing is queued in
                // pendingRequests; otherwise it falls through to flushing the queue or fetching
                // methods.
                if (methodsList != null && pendingRequests.size == 0) {
                    if (NetworkUtils2.isNetworkAvailable()) {
                        // Method id 5 goes through the address pre-check instead of paying
                        // directly; "Card" uses the saved card for lightning payment; anything
                        // else may show the pay-online pop-up.
                        if (methodId == 5) {
                            callPreCheckAddress()
                        } else if (selectedMethod!!.name!!.equals("Card", ignoreCase = true)) {
                            handleLightningPayment(this.savedCard, selectedMethod!!)
                        } else {
                            val selectedOrderType = orderType
                            val popUpText = presenter.repository.configManager.prefManager.getPaymentPrepPopUpText()
                            // pop-up journey configured for the current order type, if any
                            val journeyPair: Pair<Boolean, PopUpJourneyData?> = if (popUpText == null) {
                                Pair(false, null)
                            } else {
                                // The order type is upper-cased before matching, so "pickup" and
                                // "PICKUP" pick the same journey; "STORE" shares the pickup
                                // journey. An unknown type gives no journey.
                                when (selectedOrderType!!.uppercase(Locale.getDefault())) {
                                    "PICKUP", "STORE" -> Pair(popUpText.pickupJourney != null, popUpText.pickupJourney)
                                    "DRIVETHRU" -> Pair(popUpText.driveThruJourney != null, popUpText.driveThruJourney)
                                    "CARHOP" -> Pair(popUpText.carhopJourney != null, popUpText.carhopJourney)
                                    "DINEIN" -> Pair(popUpText.dineInJourney != null, popUpText.dineInJourney)
                                    else -> Pair(false, null)
                                }
                            }
                            // "SkipTheLine" A/B test: first = a test case applies, second = the user falls in its range
                            val skipTheLinePair: Pair<Boolean, Boolean> = run {
                                // The first match wins: the scan returns on the first active
                                // "SkipTheLine" config whose case list yields a result, and later
                                // configs are never checked.
                                val configManager = presenter.repository.configManager
                                if (configManager.prefManager.isAbTestEnabled()) {
                                    val prefManager = configManager.prefManager
                                    // Without a user id the range regex has nothing to match, so
                                    // the test is treated as not applying.
                                    if (!TextFormatUtils.isEmpty(prefManager.getUserId())) {
                                        val list = prefManager.getAbTestConfigs()
                                        if (list != null && list.size > 0) {
                                            for (config in list) {
                                                if (config.name.equals("SkipTheLine", ignoreCase = true)
                                                    && config.status == 1) {
                                                    for (cases in config.casesList) {
                                                        // A scaled variant with a scale type counts as a
                                                        // test case that applies but never puts the user in
                                                        // range, so the pop-up is suppressed while the
                                                        // "Don't_Show" event is still logged.
                                                        if (config.scaleVariant == 1
                                                            && !TextFormatUtils.isEmpty(config.scaleType)) {
                                                            return@run Pair(true, false)
                                                        }
                                                        // Only a case of type "A" decides; its range is a
                                                        // regex that must match the whole user id, since
                                                        // Pattern.matches anchors both ends. For example, a
                                                        // range of "\\d*[02468]" puts id "1234" in and
                                                        // "1235" out.
                                                        if (cases.testType.equals("A", ignoreCase = true)) {
                                                            return@run Pair(true,
                                                                Pattern.matches(cases.range, prefManager.getUserId()))
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                Pair(false, false)
                            }
                            // The pay-online pop-up needs all of these: a non-delivery order, the
                            // pay-online method, the user inside the A/B range, a configured
                            // journey for the order type, and no earlier showing on this screen.
                            if (!deliveryType!!.equals("DELIVERY", ignoreCase = true)
                                && methodId == presenter.repository.configManager.prefManager.getPayOnlineMethodId()
                                && skipTheLinePair.second && journeyPair.first && !isPaymentShown) {
                                AnalyticsTracker3.trackEvent("SkipTheLine", "pay_online_popup_show")
                                // The flag is set before showing, so repeated taps cannot open the
                                // pop-up twice; it is never reset here.
                                isPaymentShown = true
                                val second = journeyPair.second
                                AnalyticsTracker3.trackPayOnlinePopUp(selectedStore!!.storeId, "View", "ViewedPayOnlinePopUp", orderType)
                                val fragment: Fragment? = paymentHelper
                                // A new sheet is created only when none exists or the previous one
                                // is neither visible nor added; this avoids adding the same
                                // fragment twice.
                                if (fragment == null || !fragment.isVisible && !paymentHelper!!.isAdded) {
                                    val prepListener = PaymentPrepListener(this)
                                    // The callback is a static field on the sheet class, so it is
                                    // set before the instance is created and shown.
                                    PaymentPrepBottomSheet.callback = prepListener
                                    val prepBottomSheet = PaymentPrepBottomSheet()
                                    val bundle = Bundle()
                                    bundle.putParcelable("PAYMENT_PREP_DATA", second)
                                    prepBottomSheet.arguments = bundle
                                    paymentHelper = prepBottomSheet
                                    prepBottomSheet.show(childFragmentManager, paymentHelper!!.tag)
                                }
                            } else {
                                // This is logged only when a test applies and the user is outside
                                // its range; a missing config or journey logs nothing.
                                if (skipTheLinePair.first && !skipTheLinePair.second) {
                                    AnalyticsTracker3.trackEvent("SkipTheLine", "pay_online_popup_Don\u2019t_Show")
                                }
                                submitGooglePay(null)
                            }
                        }
                        // The pay button is disabled after any payment attempt, including one that
                        // only opens the pop-up, to block double submission.
                        tvMakePayment.isClickable = false
                    } else {
                        showSnackbar(getString(R.string.txt_no_internet))
                    }
                    // With methods loaded and no queue, the tap is fully handled here even when
                    // offline.
                    return
                }
                // Queued requests mean an order is waiting, so the loader is hidden and the order
                // placed instead of starting a new payment.
                if (pendingRequests.size > 0) {
                    hideProgressDialog()
                    placeOrder()
                }
                val methods = methodsList
                // A fetch is only triggered when no methods are loaded yet; a non-empty list with
                // pending requests stops after placeOrder.
                if (methods != null && methods.size != 0) {
                    return
                }
                showProgressDialog()
                presenter.fetchPaymentMethods(addressLine, couponCode)
            }
            // The three views toggle the amount breakdown, and the arrow icon always mirrors its
            // visibility.
            R.id.cons_amount_drop_down, R.id.tv_amount_paid, R.id.tv_total_amount -> {
                if (llAmountDetailItems.visibility == View.VISIBLE) {
                    llAmountDetailItems.visibility = View.GONE
                    ivDropDown.setImageResource(R.drawable.ic_drop_down_white)
                } else {
                    ivDropDown.setImageResource(R.drawable.ic_drop_up_white)
                    llAmountDetailItems.visibility = View.VISIBLE
                }
            }
            R.id.iv_arrow, R.id.iv_logo, R.id.rl_other_payment, R.id.tv_cl_selected_payment_option,
            R.id.tv_make_payment, R.id.tv_pay_using, R.id.tv_samsung, R.id.tv_save_card -> {
                // On step 1 any of these taps first finishes the current order step before the
                // payment options are handled.
                if (currentStep == 1) {
                    onOrderDone()
                }
                val methods = methodsList
                if (methods != null && methods.size > 0 && pendingRequests.size == 0) {
                    showPaymentOptions(false)
                    // Analytics fire only for tv_make_payment, so eventCategory always resolves to
                    // "OtherPaymentOptions" here.
                    if (view.id == R.id.tv_make_payment) {
                        val clickedId = view.id
                        val eventCategory = if (clickedId != R.id.iv_arrow && clickedId != R.id.tv_samsung) "OtherPaymentOptions"
                        else "OtherPaymentOptionIsClickonBottom"
                        val bundle = Bundle()
                        bundle.putString("EventCategory", eventCategory)
                        bundle.putString("EventAction", "Click")
                        AnalyticsTracker3.sendEvent(bundle, "PaymentMethod", "Checkout")
                    }
                    return
                }
                // Without loaded methods, or with queued requests, the queue is flushed and the
                // methods are re-fetched. The loader is hidden for placeOrder and then shown again
                // for the fetch.
                if (NetworkUtils2.isNetworkAvailable()) {
                    if (pendingRequests.size > 0) {
                        hideProgressDialog()
                        placeOrder()
                    }
                    showProgressDialog()
                    presenter.fetchPaymentMethods(addressLine, couponCode)
                    tvMakePayment.isClickable = false
                } else {
                    showSnackbar(getString(R.string.txt_no_internet))
                }
            }
            R.id.iv_back -> {
                listener.onLoadingChanged(false)
                // The back tap always clears loading, but only finishes the order when back is
                // enabled.
                if (isBackEnabled) {
                    onOrderDone()
                }
            }
            R.id.iv_earning_info -> {
                DialogUtils.showInfoTooltip(ivEarningInfo, loyaltyViewModel.potentialEarningPopUpDesc, EarningInfoCallback(this))
            }
            R.id.tv_change -> {
                // The change request is marked in the shared cart state before the coupon is
                // reset, so listeners reading that state see it.
                cartViewModel.repository.localDataSource.cartState.isChangeRequested = true
                listener.onCouponChanged(null, true)
            }
            R.id.tv_edit -> {
                cartViewModel.setEditMode(true)
            }
            R.id.tv_fo_change, R.id.tv_future -> {
                // A second tap on an already checked "future" option reopens slot selection; the
                // first tap only checks it and leaves the rest to the radio button's change
                // listener.
                if (rbFuture.isEnabled) {
                    if (rbFuture.isChecked) {
                        fetchSlots()
                    } else {
                        rbFuture.isChecked = true
                    }
                }
            }
            R.id.tv_now -> {
                if (rbNow.isEnabled && !rbNow.isChecked) {
                    rbNow.isChecked = true
                    val currentOrderType = orderType
                    // Store prep time matters only for non-delivery orders; a null order type
                    // skips the check.
                    if (currentOrderType != null && !currentOrderType.equals("DELIVERY", ignoreCase = true)) {
                        checkStorePrepTime()
                    }
                }
            }
            else -> {
            }
        }
    }
}
