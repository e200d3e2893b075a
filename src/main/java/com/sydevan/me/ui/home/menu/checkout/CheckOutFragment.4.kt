package com.sydevan.me.ui.home.menu.checkout

import android.app.Dialog
import android.graphics.Color
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.menu.checkout.checkoutbottomsheet.FutureOrderBottomSheet
import com.sydevan.me.util.DialogUtils
import com.sydevan.me.util.treasure_data.TreasureDataManager
import com.kfc.qatar.R
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.Amount
import com.torlevex.api.model.DeliveryBreakupModel
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.checkoutapi.Data
import com.torlevex.api.model.checkoutapi.MethodsData
import com.torlevex.api.model.checkoutapi.PaymentOption
import com.torlevex.api.model.config.AdvanceOrderServiceStatus
import com.torlevex.api.model.config.CouponReasons
import com.torlevex.api.model.config.GoGreenOptions
import com.torlevex.api.model.googlepayment.PaymentDataModel
import com.torlevex.api.model.others.Identifier
import com.torlevex.api.model.savedcards.SavedCard
import io.reactivex.internal.observers.CallbackCompletableObserver
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern
import io.reactivex.internal.operators.completable.CompletableFromAction
import lib.common.shared.support.core.internal.ActionDispatcher
import lib.common.shared.support.core.internal.AnalyticsTracker
import lib.common.shared.support.core.internal.AnalyticsTracker3
import lib.common.shared.support.core.internal.AppResources
import io.reactivex.schedulers.Schedulers
import lib.common.shared.support.core.internal.AuthListener
import lib.common.shared.support.core.internal.BackPressHandler
import lib.common.shared.support.core.internal.BaseCallbacks
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.CartHolder
import lib.common.shared.support.core.internal.CartSyncAction
import lib.common.shared.support.core.internal.CartViewModel
import lib.common.shared.support.core.internal.CheckoutListener
import lib.common.shared.support.core.internal.CheckoutViewModel
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.ErrorConsumer
import lib.common.shared.support.core.internal.HomeDataRepository
import androidx.lifecycle.MutableLiveData
import lib.common.shared.support.core.internal.NetworkUtils2
import lib.common.shared.support.core.internal.PaymentHelper
import androidx.core.content.ContextCompat
import lib.common.shared.support.core.internal.ResultObserver
import lib.common.shared.support.core.internal.SlotsObserver
import lib.common.shared.support.core.internal.TextFormatUtils

open class CheckOutFragment : BaseFragment2(),
    View.OnClickListener, CheckoutListener, AuthListener,
    CompoundButton.OnCheckedChangeListener {
    var presenter: CheckoutViewModel? = null
    @JvmField
    @BindView(R.id.rb_now)
    var rbNow: RadioButton? = null

    @JvmField
    @BindView(R.id.rb_future)
    var rbFuture: RadioButton? = null

    @JvmField
    @BindView(R.id.cl_advance_order)
    var clAdvanceOrder: ConstraintLayout? = null

    @JvmField
    @BindView(R.id.save_card)
    var container: ConstraintLayout? = null

    @JvmField
    @BindView(R.id.tv_fo_change)
    var tvFoChange: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.tv_now)
    var tvNow: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.tv_future)
    var tvFuture: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.tv_make_payment)
    var tvMakePayment: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.tv_now_deactive_label)
    var tvNowDeactiveLabel: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.tv_optional_description)
    var tvOptionalGoGreenDescription: AppCompatTextView? = null
    var layoutParams: ViewGroup.LayoutParams? = null
    var isFirstLoad = true
    var checkoutBottomSheet: FutureOrderBottomSheet? = null
    var futureOrderTime: String? = null
    var orderType: String? = null
    var advanceOrderStatus: AdvanceOrderServiceStatus? = null
    var cartStore: Store? = null
    var failureResponse: FailureResponse? = null
    var paymentHelper: PaymentHelper? = null
    var selectedStore: Store? = null
    var paymentBottomSheet: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    var slotBottomSheet: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    var tableBottomSheet: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    var cartOrigin = 0
    var customerId: String? = null
    var selectedCard: SavedCard? = null
    var cartViewModel: CartViewModel? = null
    var cartItems: List<CartTable>? = null
    var isOrderPlaced = false
    var methodsList: List<MethodsData>? = null
    var checkoutData: Data? = null
    var methodId = 0
    var selectedSlotIndex = 0
    var subTotal = 0f
    var discountAmount = 0f
    var totalAmount = 0f
    var orderType2: String? = null
    var cartHolder: CartHolder? = null
    var isFutureOrder = false
    var selectedSlot: String? = null
    var confirmDialog: Dialog? = null
    var cartValidation: CartValidationResModel? = null
    var isAddressSelected = false
    var paymentOption: PaymentOption? = null
    var hasCouponChanged = false
    var isGoGreenSelected = false
    var addressLine: String? = ""
    var lastClickTime = 0L
    val pendingRequests = ArrayDeque<Any>()
    var paymentTypeFlag = 0
    var checkoutState = 0
    var orderSource = 0
    var selectedPaymentType: String? = ""
    val backPressHandler = BackPressHandler(this)
    var goGreenSelections: ArrayList<String>? = null
    var selectedCardPosition = -1
    var retryCount = 0
    var countdownSeconds = 300
    var isTimerRunning = false
    val paymentMethodIndexes = HashMap<String, Int>()
    var paymentToken: String? = null
    var isActive = true
    var isPaymentSheetShown = false

    interface CheckOutCallbacks : BaseCallbacks {
        fun showMessage(message: String?)

        fun showIdentifiers(title: String?, identifiers: List<Identifier>?)

        fun onCheckoutClosed()

        fun dismissLoader()

        fun openWebPage(url: String?, showHeader: Boolean)

        fun openCart()

        fun onCartValidated(cartValidation: CartValidationResModel?)

        fun openAddressScreen()

        fun openMenu()

        fun setLoaderVisible(visible: Boolean)

        fun onOrderPlaced(orderId: String?, amount: Float)

        fun onPaymentMethodSelected(methodId: Int)

        fun openLogin()

        fun termsConditionClicked()

        fun onPaymentSuccess(orderId: String?, paymentType: String?, amount: Float)
    }

    fun setGoGreenDescription(goGreenOptions: List<GoGreenOptions>) {
        val sendMe: String =
            AppResources.getStringResource(App.context).getString(R.string.send_me)

        val options: MutableList<GoGreenOptions> = ArrayList()
        for (goGreenOption1 in goGreenOptions) {
            // Options count only when both flags equal 1; anything else hides the option from the
            // description.
            if (goGreenOption1.isENABLE() == 1 && goGreenOption1.isVISIBLE() == 1) {
                options.add(goGreenOption1)
            }
        }


        var greenOptions: String = ""
        for (i in options.indices) {
            val goGreenOption1: GoGreenOptions = options[i]
            // English names are used only when the language code is "en" (case-insensitive); every
            // other language falls back to name_ar.
            if (PrefManager.getLanguageCode().equals("en", true)) {
                greenOptions = greenOptions + goGreenOption1.name_en
                // Index size - 2 is the second-to-last option, so the localized "and" joins the
                // last two names; every other option, including the last, gets " , " after it. For
                // three options A, B, C this gives "A , B and C , " before trimming.
                if (i == options.size - 2) {
                    greenOptions = greenOptions + " " + AppResources.getStringResource(App.context).getString(R.string.and_) + " "
                } else {
                    greenOptions = greenOptions + " , "
                }
            } else {
                greenOptions = greenOptions + goGreenOption1.name_ar
                if (i == options.size - 2) {
                    greenOptions = greenOptions + " " + AppResources.getStringResource(App.context).getString(R.string.and_) + " "
                } else {
                    greenOptions = greenOptions + " , "
                }
            }

        }
        // An empty string here means no option was both enabled and visible, so the fallback text
        // is shown instead of a blank list.
        if (greenOptions == "") {
            greenOptions = AppResources.getStringResource(App.context).getString(R.string.none_i_am_good)
        } else {
            greenOptions = greenOptions.trim { it <= ' ' }
            // Trimming drops the trailing space of the last " , " separator, so a trailing comma
            // can be cut here; with one option left the loop always appends " , " after it.
            if (greenOptions.get(greenOptions.length - 1) == ',') {
                greenOptions = greenOptions.substring(0, greenOptions.length - 1)
            }

        }
        // The escaped pair is a single supplementary code point stored as two UTF-16 chars, which
        // is why the grey span below starts at sendMe.length + 2.
        val goGreenOption = sendMe + "\uD83E\uDC62" + greenOptions

        val spannableString: SpannableString = SpannableString(goGreenOption)
        val forgroundColorSpanDarkgrey: ForegroundColorSpan = ForegroundColorSpan(Color.BLACK)
        // Only the "send me" prefix is black; the arrow itself is left uncoloured between the two
        // spans.
        spannableString.setSpan(forgroundColorSpanDarkgrey, 0, sendMe.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val foreGroundColorSpanGrey: ForegroundColorSpan =
            ForegroundColorSpan(Color.GRAY)
        // the arrow between the title and the options takes two chars
        spannableString.setSpan(foreGroundColorSpanGrey, sendMe.length + 2, goGreenOption.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvOptionalGoGreenDescription!!.text = spannableString

    }

    fun callPreCheckAddress() {
        // checkoutState is set before the request so the result handler can tell which flow it
        // answers; 4 marks the address pre-check and 5 marks future-order slots.
        checkoutState = 4
        showProgressDialog()
        val checkoutViewsModel = cartViewModel?.checkoutViewsModel
        val cartHash: String? =
            if (checkoutViewsModel != null && !TextFormatUtils.isEmpty(checkoutViewsModel.cartHash)) checkoutViewsModel.cartHash else ""
        val repository = presenter!!.repository
        val preCheckResult = MutableLiveData<Result<String>>()
        val configSyncManager = repository.configSyncManager
        val cartId = configSyncManager.prefManager.getCartId()
        val couponCode = configSyncManager.prefManager.getCouponCode()
        val sessionId = repository.getSessionId()
        val requestSessionId = repository.getSessionId()
        repository.apiService.preCheckAddressForGooglePay(
            addressLine,
            orderType2, methodId,
            cartId, couponCode, orderSource,
            cartHash, sessionId, "v20",
            futureOrderTime, requestSessionId, preCheckResult
        )
        // The result is observed with the view lifecycle, so a result arriving after the view is
        // destroyed is not delivered.
        preCheckResult.observe(viewLifecycleOwner, ResultObserver(this, 1))
    }

    fun updateCardLightningStatus() {
        if (selectedCard == null) return
        for (card in paymentOption!!.userCards) {
            if (card.token == selectedCard!!.token) {
                card.setIsLightningBlocked(selectedCard!!.getIsLightningBlocked())
            }
        }
    }

    fun submitGooglePay(model: PaymentDataModel?) {
        val currentClickTime: Long = SystemClock.elapsedRealtime()
        // Taps within 1000 ms of the last accepted one are dropped, so a double tap cannot submit
        // payment data twice. lastClickTime only moves on accepted taps.
        if (currentClickTime - lastClickTime > 1000L) {
            lastClickTime = currentClickTime
            setPaymentData(model)
        }
    }

    fun onMakePaymentClicked() {
        notifyActivity()
        // While requests are queued or payment methods are unknown, the tap resumes the queue
        // and/or loads methods instead of paying; both branches can run on the same tap.
        if (methodsList == null || pendingRequests.size != 0) {

            if (pendingRequests.size > 0) {
                showLoader()
                placeOrder()
            }
            // An empty list is treated like a missing one and triggers a fresh fetch.
            if (methodsList == null || methodsList!!.size == 0) {
                showProgressDialog()
                presenter!!.getPaymentsMethods(addressLine, customerId)
            }
        } else if (NetworkUtils2.isConnected()) {
            // Method 5 needs the address pre-check before payment; every other method goes
            // straight to submitGooglePay with no payment data.
            if (methodId == 5) {
                callPreCheckAddress()
            } else {
                submitGooglePay(null)
            }
            // The button is made unclickable after a payment attempt starts; nothing here turns it
            // back on.
            if (tvMakePayment != null) {
                tvMakePayment!!.isClickable = false
            }
        } else showSnackbar(getString(R.string.txt_no_internet))
    }

    fun setupAdvanceOrder(orderType: String) {
        // The section is first shown whenever advance ordering is enabled, then hidden again only
        // if the matching status is not visible.
        if (presenter!!.isAdvanceOrderEnable) {
            clAdvanceOrder!!.visibility = View.VISIBLE
            if (presenter!!.isLoggedIn) {
                val status: List<AdvanceOrderServiceStatus>? = PrefManager.getInstance().getAdvanceOrderStatus()
                if (status != null) {
                    for (advanceOrderServiceStatus: AdvanceOrderServiceStatus in status) {
                        // Only the first status whose type matches the order type is used; the
                        // break stops after it.
                        if (advanceOrderServiceStatus.type.equals(orderType, ignoreCase = true)) {
                            if (advanceOrderServiceStatus.isVisible) {
                                clAdvanceOrder!!.visibility = View.VISIBLE
                                advanceOrderStatus = advanceOrderServiceStatus
                                if (advanceOrderServiceStatus.isEnable) {
                                    enableFutureOrder()
                                } else {
                                    showOrderNowLabel(
                                        if (orderType.equals(
                                                "DELIVERY",
                                                ignoreCase = true
                                            )
                                        ) presenter!!.getDeliveryOrderLabel() else presenter!!.getNonDeliveryOrderLabel()
                                    )
                                }
                            } else {
                                // Unchecking the future option before hiding the section keeps a
                                // hidden selection from staying active.
                                rbFuture!!.isChecked = false
                                clAdvanceOrder!!.visibility = View.GONE
                            }
                            break
                        }
                    }
                }
            } else {
                val selectedAddress =
                    presenter!!.repository.configSyncManager.prefManager.getSelectedAddress()
                // For guests, an address with delivery type other than 2 gets the non-delivery
                // label; no address gets the delivery label.
                if (selectedAddress != null && selectedAddress.deliveryType != 2) showOrderNowLabel(presenter!!.getNonDeliveryOrderLabel()) else showOrderNowLabel(
                    presenter!!.getDeliveryOrderLabel()
                )
            }

        } else {
            clAdvanceOrder!!.visibility = View.GONE
        }
    }

    fun showCouponExhaustedDialog(cartValidation: CartValidationResModel) {
        // The dialog is considered only when the stored validation shows no coupon applied, a real
        // error reason (not null or -1), a saved coupon code and a logged-in user.
        if (this.cartValidation != null && this.cartValidation!!.getCouponApplied() == 0 && this.cartValidation!!.couponErrRsn != null && this.cartValidation!!.couponErrRsn != -1 && !TextFormatUtils.isEmpty(
                PrefManager.getInstance().getCouponCode()
            ) && ConfigSyncManager.getInstance().networkRepository.getUserData() != null
        ) {
            val reasons: CouponReasons? = PrefManager.getInstance().getCouponReasons()
            val message: String? = PrefManager.getInstance().preferences.getString("COUPON_USAGE_EXHAUST", "")
            if (reasons != null && !TextFormatUtils.isEmpty(message)) {
                // The reason is compared on the argument, not on the stored validation, and
                // confirmDialog being null keeps a second dialog from stacking.
                if (reasons.couponUsageExhaust == cartValidation.couponErrRsn && confirmDialog == null) {
                    confirmDialog = DialogUtils.showConfirmDialog(
                        activity,
                        DialogDismissCallback(this),
                        getString(R.string.oops),
                        message,
                        getString(R.string.review_cart),
                        getString(
                            R.string.dismiss
                        )
                    )
                }
            }
        }
    }

    fun readReorderArguments() {
        val bundle = arguments
        if (bundle != null && bundle.containsKey("REORDER_DATA")) {
            cartOrigin = bundle.getInt("REORDER_DATA")
        }
        if (bundle != null && bundle.containsKey("REORDER_DATA") && bundle.containsKey(
                "REORDER_PRICE"
            )
        ) {
            // The coupon counts as changed only when both keys are present and the reorder value
            // is neither 0 nor 3.
            hasCouponChanged =
                bundle.getInt("REORDER_DATA") != 0 && bundle.getInt(
                    "REORDER_DATA"
                ) != 3
        }
    }

    fun checkAdvanceOrderPayment() {
        val paymentMethods = advanceOrderStatus?.paymentMethods
        // Payment views reset only when the status lists allowed methods and the current methodId
        // is not among them; a null list allows every method.
        if (this.advanceOrderStatus != null && paymentMethods != null && !paymentMethods.contains(
                methodId
            )
        ) {
            resetPaymentViews()
        }
    }

    fun disbaleOrderNow() {
        rbNow!!.isEnabled = false
        rbNow!!.isChecked = false
        // With the radio button disabled, touches on the label go to backPressHandler instead of
        // selecting "now".
        tvNow!!.setOnTouchListener(backPressHandler)
        tvNow!!.setTextColor(
            ContextCompat.getColor(
                AppResources.getStringResource(App.context).context,
                R.color.colorOrderNowDeactive
            )
        )
        tvNow!!.setCompoundDrawablesWithIntrinsicBounds(
            null, null, ContextCompat.getDrawable(
                AppResources.getStringResource(App.context).context,
                R.drawable.ic_order_now_disabled
            ), null
        )
        applyFont(tvNow, true)
        tvNowDeactiveLabel!!.visibility = View.VISIBLE
    }

    fun setFoChangeVisibility(visibility: Int) {
        if (tvFoChange != null) tvFoChange!!.visibility = visibility
    }

    fun showSomethingWentWrong() {
        hideProgressDialog()
        showErrorMessage(
            AppResources.getStringResource(
                App.context
            ).getString(R.string.txt_something_went_wrong)
        )
    }

    fun checkMinPrepTime() {
        val minPrepTime = presenter!!.repository.configSyncManager.prefManager.getCheckoutPrepText()
        val orderTypes = presenter!!.repository.configSyncManager.prefManager.getPrepTimeOrderTypes()
        val store = selectedStore
        // The prep-time popup path needs a store buffer other than -1, a prep text, and the
        // current order type in the configured list; otherwise the dine-in handling below runs.
        if (store != null && store.storePrepTimeBuff != -1 && minPrepTime != null && !orderTypes.isEmpty() && orderTypes.contains(
                orderType
            )
        ) {
            val configSyncManager = presenter!!.repository.configSyncManager
            // first: the user is in the "ShowTimeOnCheckout" test, second: the popup is shown to the user
            var showTimeTest: Pair<Boolean, Boolean> = Pair(false, false)
            // The labelled run block lets the nested loops stop at the first deciding test case
            // through return@abTest.
            run abTest@{
                if (configSyncManager.prefManager.isAbTestEnabled()) {
                    val prefManager = configSyncManager.prefManager
                    if (!TextFormatUtils.isEmpty(prefManager.getAbTestUserId())) {
                        val configs = prefManager.getAbTestConfigs()
                        if (configs != null && configs.size > 0) {
                            for (config in configs) {
                                if (config.name.equals("ShowTimeOnCheckout", ignoreCase = true) && config.status == 1) {
                                    for (testCase in config.casesList) {
                                        // A scaled variant with a scale type puts every user in
                                        // the test and shows the popup without checking ranges.
                                        if (config.scaleVariant == 1 && !TextFormatUtils.isEmpty(config.scaleType)) {
                                            showTimeTest = Pair(true, true)
                                            return@abTest
                                        }
                                        // For case "A", the popup shows only when the whole A/B
                                        // user id matches the case's range regex.
                                        if (testCase.testType.equals("A", ignoreCase = true)) {
                                            showTimeTest = Pair(
                                                true,
                                                Pattern.matches(testCase.range, prefManager.getAbTestUserId())
                                            )
                                            return@abTest
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Users outside the test always get the popup; users in it get an event for either
            // outcome.
            if (!showTimeTest.first) {
                showStorePrepDialog()
            } else if (showTimeTest.second) {
                AnalyticsTracker3.trackEvent("ShowTimeOnCheckout", "checkout_non_delivery_popup_show")
                showStorePrepDialog()
            } else {
                AnalyticsTracker3.trackEvent("ShowTimeOnCheckout", "checkout_non_delivery_Don\u2019t_Show")
            }
        } else {
            if (orderType.equals("DINEIN", ignoreCase = true)) {
                val store1 = selectedStore
                // When dine-in table numbers are enabled, the table sheet is shown and the
                // instruction reset below is skipped.
                if (store1 != null && store1.dineInTableNoObj != null && selectedStore!!.dineInTableNoObj
                        .enabled == 1
                ) {
                    showDiningTableBottomSheet()
                    return
                }
            }
            if (orderType.equals("DINEIN", ignoreCase = true)) {
                paymentTypeFlag = 0
                // cartStore is dereferenced without a check, so it must be set before a dine-in
                // order reaches this point.
                cartStore!!.deliveryInstructions = ""
                val store1 = selectedStore
                if (store1 != null) store1.deliveryInstructions = ""
            }
        }
    }

    fun trackShippingInfo() {
        // isActive makes the shipping event fire at most once per fragment instance, and only once
        // items and validation exist.
        if (!isActive || cartItems == null || cartValidation == null) return
        isActive = false
        val configSyncManager = presenter!!.repository.configSyncManager
        configSyncManager.prefManager.getSelectedAddress()
        val currencyCode = HomeDataRepository.getStoreId()
        val parameter: HashMap<String, Any> = HashMap()
        val cartList = AnalyticsTracker.buildCartItems(
            cartItems,
            currencyCode, null, cartValidation!!.getAmounts(), null
        )
        var shipping = 0f
        var value = 0f
        var totalDiscount = 0f
        var surchargeFee = 0f
        var baseFee = 0f
        var deliveryDiscount = 0f
        // When several amounts share a type, the last one wins.
        if (cartValidation!!.getAmounts() != null) for (amount: Amount in cartValidation!!.getAmounts()!!) {
            if (amount.type != null) {
                if (amount.type.equals("SHIPPING", ignoreCase = true)) shipping =
                    amount.amount
                if (amount.type.equals("TOTAL", ignoreCase = true)) value = amount.amount
                if (amount.type.equals("discount", ignoreCase = true)) totalDiscount =
                    amount.amount
            }
            if (amount.deliveryBreakup != null) for (amountDetail: DeliveryBreakupModel in amount.deliveryBreakup!!) {
                if (amountDetail.type != null) {
                    // Breakup types record the parent amount's value, not a value of their own.
                    if (amountDetail.type.equals("surcharge", ignoreCase = true)) surchargeFee =
                        amount.amount
                    if (amountDetail.type.equals("baseprice", ignoreCase = true)) baseFee =
                        amount.amount
                    if (amountDetail.type.equals("discount", ignoreCase = true)) deliveryDiscount =
                        amount.amount
                }
            }
        }
        var couponName = PrefManager.getInstance().couponCode
        // A code used by validation takes precedence over the one saved in preferences.
        if (cartValidation!!.getUsedCouponCode() != null) couponName =
            cartValidation!!.getUsedCouponCode()
        parameter["coupon_name"] = couponName?.let { couponName } ?: ""
        parameter["order_type"] =
            AnalyticsTracker.resolveOrderType(null)
        parameter["currency"] = currencyCode?.let { currencyCode } ?: ""
        parameter["value"] = value
        parameter["base_fee"] = baseFee
        parameter["total_discount"] = totalDiscount
        parameter["delivery_discount"] = deliveryDiscount
        parameter["delivery_fee"] = shipping
        parameter["surge_charge"] = surchargeFee
        parameter["shipping"] = shipping
        parameter["payment_type"] = ""
        parameter["item_details"] = cartList
        val savedAddress = PrefManager.getInstance().getSelectedAddress()
        var storeId: Any = ""
        if (savedAddress != null) storeId =
            if (savedAddress.store != null) savedAddress.store.storeId else if (savedAddress.address != null) savedAddress.address.storeId else ""
        parameter["store_id"] = storeId
        parameter["store_name"] = AnalyticsTracker.getStoreName(savedAddress)
        parameter["city_id"] =
            if (savedAddress != null && savedAddress.store != null) savedAddress.store.cityId else ""
        TreasureDataManager.trackEvent(
            8,
            "add_shipping_info",
            "checkout",
            parameter
        )
    }

    fun requestCartSync() {
        // isAddressSelected makes the sync run at most once, and only once items and validation
        // exist.
        if (isAddressSelected || cartItems == null || cartValidation == null) return
        isAddressSelected = true
        CompletableFromAction(CartSyncAction(cartValidation))
            .subscribeOn(Schedulers.io())
            .subscribe(CallbackCompletableObserver(ErrorConsumer(2), ActionDispatcher(5)))
    }

    fun trackAmountDetails(amount: Amount?) {
        // The container must already be bound; it is dereferenced before its context is checked.
        if (amount == null || this.container!!.context == null) return
        val topic =
            String.format(Locale.ENGLISH, this.container!!.getContext().getString(R.string.format_product_price), "", TextFormatUtils.formatDecimal(amount.amount), HomeDataRepository.getStoreId())
        AnalyticsTracker3.trackIIconClick(
            "CheckoutScreen",
            amount.type,
            topic
        )
    }

    fun fetchFutureOrderSlots() {
        applyFont(tvFuture, false)
        checkoutState = 5
        showProgressDialog()
        val presenter = this.presenter!!
        val slotsLiveData = presenter.slotsLiveData
        val slotsMediator = presenter.slotsMediator
        // The old slots source is removed before a new one is added so the mediator never observes
        // two slot requests at once.
        slotsMediator.removeSource(slotsLiveData)
        presenter.slotsLiveData = presenter.repository.getFutureOrderSlots()
        slotsMediator.addSource(presenter.slotsLiveData, SlotsObserver(presenter, 1))
    }

}
