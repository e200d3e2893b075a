package com.sydevan.me.ui.home.menu.checkout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.menu.checkout.checkoutbottomsheet.FutureOrderBottomSheet
import com.sydevan.me.util.DialogUtils
import com.sydevan.me.util.PopUpType
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.kfc.qatar.R
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.OptionalGoGreenConfig
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.checkoutapi.Data
import com.torlevex.api.model.checkoutapi.MethodsData
import com.torlevex.api.model.checkoutapi.PaymentOption
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup
import com.torlevex.api.model.googlepayment.util.NoonPaymentUtil
import com.torlevex.api.model.others.Identifier
import com.torlevex.api.model.savedcards.SavedCard
import java.util.ArrayDeque
import lib.common.shared.support.core.internal.AnalyticsTracker
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.AuthAndCoordinateHelper
import lib.common.shared.support.core.internal.BackPressHandler
import lib.common.shared.support.core.internal.BaseCallbacks
import lib.common.shared.support.core.internal.BaseFragment2
import app.core.common.shared.support.util.CartAnalytics
import androidx.lifecycle.Observer
import lib.common.shared.support.core.internal.CheckoutListener
import lib.common.shared.support.core.internal.CheckoutManager
import lib.common.shared.support.core.internal.CheckoutPresenter
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.CheckoutViewModel
import app.core.common.shared.support.util.LocaleProvider
import lib.common.shared.support.core.internal.MenuViewModel2
import app.core.common.shared.support.util.PaymentHelper
import lib.common.shared.support.core.internal.PositionFormatter
import lib.common.shared.support.core.internal.PrefEditor
import lib.common.shared.support.core.internal.ProductAddEvents
import lib.common.shared.support.core.internal.ProductViewTracker
import androidx.core.content.ContextCompat
import lib.common.shared.support.core.internal.TextFormatUtils
import app.core.common.shared.support.util.TaskListener
import app.core.common.shared.support.util.TimeUtils

/**
 * Checkout screen: validates the cart, handles now/later timing, Lightning Pay and Google Pay, and
 * reports progress to the host through CheckOutCallbacks.
 */
open class CheckOutFragment : BaseFragment2(), View.OnClickListener, CheckoutListener, TaskListener,
    CompoundButton.OnCheckedChangeListener {

    var cartPresenter: CheckoutPresenter? = null
    var futureOrderTime: String? = null
    var failureResponse: FailureResponse? = null
    var paymentHelper: PaymentHelper? = null
    var checkoutBottomSheet: FutureOrderBottomSheet? = null
    var selectedStore: Store? = null
    var orderType: String? = null
    var selectedMethod: MethodsData? = null

    var bottomSheetDialog: BottomSheetDialog? = null
    var dineInDialog: BottomSheetDialog? = null
    var cartOrigin = 0
    var layoutParams: ViewGroup.LayoutParams? = null

    lateinit var unbinder: Unbinder
    var customerId: String? = null

    @BindView(R.id.cl_make_payment)
    lateinit var clMakePayment: ConstraintLayout

    @BindView(R.id.cl_payment_method)
    lateinit var clPaymentMethod: ConstraintLayout

    lateinit var presenter: CheckoutViewModel
    var savedCard: SavedCard? = null
    var cartViewModel: MenuViewModel2? = null
    lateinit var listener: CheckOutCallbacks
    var cartItems: List<CartTable>? = null
    var firestoreEnabled = false
    var methodsList: List<MethodsData>? = null
    var checkoutData: Data? = null
    var retryCount = 0
    var lightningPayCount = 0
    var selectedTipIndex = 0
    var currentMessage: String? = null
    var goGreenConfig: OptionalGoGreenConfig? = null
    var isDeliveryMode = false
    var totalAmount = 0f
    var amountDue = 0f
    var deliveryFee = 0f
    var orderType2: String? = null
    var cartValidationPending = false
    var futureOrderEnabled = false

    @BindView(R.id.rb_future)
    lateinit var rbFuture: RadioButton

    @BindView(R.id.rb_now)
    lateinit var rbNow: RadioButton

    var couponMsg: String? = null
    var goGreenNames: String? = null

    @BindView(R.id.tv_future)
    lateinit var tvFuture: AppCompatTextView

    @BindView(R.id.tv_make_payment)
    lateinit var tvMakePayment: AppCompatTextView

    @BindView(R.id.tv_now)
    lateinit var tvNow: AppCompatTextView

    @BindView(R.id.tv_select_time_label)
    lateinit var tvSelectTimeLabel: AppCompatTextView

    @BindView(R.id.tv_toolbar_title)
    lateinit var tvToolbarTitle: AppCompatTextView

    var snackbar: Snackbar? = null
    var cartValidation: CartValidationResModel? = null
    lateinit var paymentOption: PaymentOption
    var isAdvanceSlotRequested = false
    var shouldValidateCart = false
    var addressLine = ""
    val pendingRequests = ArrayDeque<Any>()
    var isFirstLoad = true
    var isGuestMode = false

    var orderSource = 0

    var lightningMessage = ""
    var lightningIdentifier = ""

    var couponDiscount = 0f

    var couponCode = ""

    val backPressHandler = BackPressHandler(this)
    var currentStep = 0
    var isFirstLoad2 = true
    var isAwaitingResult = false
    var firestoreKey: String? = null
    var isActive = true
    var selectedPaymentName = ""
    var isEnabledTip: Boolean? = false

    interface CheckOutCallbacks : BaseCallbacks {
        fun onCouponChanged(
            code: String?,
            chked: Boolean
        )

        fun onAddressSelected(
            storeId: String?,
            storeName: String?,
            fee: Float
        )

        fun onCheckoutStarted()
        fun onCartValidated(model: CartValidationResModel?)
        fun onOrderPlaced()
        fun onCouponApplied()
        fun termsConditionClicked()
        fun onAmountUpdated(
            orderId: String?,
            amount: Float
        )

        fun onStepChanged(step: Int)
        fun onBackRequested()
        fun onLoadingChanged(takeOrder: Boolean)

        fun dismissLoader()

        fun showErrorMessage(getRandomText: String?)

        fun onPaymentCancelled()

        fun onIdentifiersLoaded(tableNumber: String, identifiers: MutableList<Identifier?>?)
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement CheckOutCallbacks. Any other host fails on attach.
        if (context is CheckOutCallbacks) listener = context
        else {
            throw IllegalStateException("Host must imp")
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reorder arguments are read once on creation, before any view exists.
        readReorderArguments()
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_check_out, container, false)
        unbinder = ButterKnife.bind(this, view)
        PositionFormatter.setLocalizedText(AppResources, App.appContext, R.string.checkout, tvToolbarTitle)
        return view
    }

    /**
     * Handle order placment data
     *
     * @param data
     */
    fun handleOrderPlaced(data: Data?) {
        // Does nothing unless data contains orderPlaced with orderInfo. cartViewModel must be set
        // at that point.
        if (data != null) {
            if (data.orderPlaced != null && data.orderPlaced.orderInfo != null) {
                // The login type is read before clearOrderData, which runs two lines below.
                val loginType = presenter.checkoutManager.dataSource.prefManager.getLoginType()

                // couponDiscount is passed as the amount for the placed order's id.
                listener.onAmountUpdated(data.orderPlaced.orderInfo.id, couponDiscount)
                presenter.checkoutManager.dataSource.prefManager.clearOrderData()

                val orderInfo = data.orderPlaced.orderInfo
                val repository = cartViewModel!!.repository
                val prefManager = repository.dataSource.prefManager

                ProductViewTracker.trackOrder(orderInfo, LocaleProvider.getLanguageCode(), prefManager.getCurrency())

                val address = prefManager.getSavedAddress()

                CartAnalytics.logPurchase(
                    loginType,
                    orderInfo,
                    LocaleProvider.getLanguageCode(),
                    prefManager.preferences.getString("couponCodeEvent", ""),
                    address
                )

                AnalyticsTracker.trackPurchase(
                    loginType, orderInfo,
                    LocaleProvider.getLanguageCode(), prefManager.preferences.getString("couponCodeEvent", "")
                )

                ProductAddEvents.logOrder(
                    orderInfo,
                    LocaleProvider.getLanguageCode(), repository.getStoreId()
                )
                // The coupon code is cleared only after both purchase events have read it, so it
                // isn't reported again on the next order.
                PrefEditor.putString(prefManager.preferences, "couponCodeEvent", "")

                presenter.checkoutManager.saveLastOrder(data.orderPlaced.orderInfo)

            }
        }

    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request code 1 is the Google Pay result. The payment JSON goes to submitGooglePay,
            // built by NoonPaymentUtil with the arguments 2 and 0. Any other result code, such as
            // a cancel, is ignored.
            1 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    data?.let {
                        val paymentData: PaymentData? = PaymentData.getFromIntent(data)
                        paymentData!!.toJson()?.let {
                            submitGooglePay(NoonPaymentUtil.getPaymentDataModel(it, 2, 0))
                        }
                    }
                }
                AutoResolveHelper.RESULT_ERROR -> showError(getString(R.string.txt_something_went_wrong))
            }
        }
    }

    /**
     * Returns the payment area to its "select payment mode" prompt with no method shown.
     */
    fun resetPaymentViews() {
        tvMakePayment.text = getString(R.string.select_payment_mode)
        clPaymentMethod.visibility = View.GONE
        tvMakePayment.visibility = View.VISIBLE
        clMakePayment.visibility = View.GONE
    }

    final override fun onClick(view: View?) {
        val isRelativeLayout = view is RelativeLayout
    }

    fun handleCartValidation(model: CartValidationResModel?) {
        if (model != null) {
            this.firestoreEnabled = model.isFirestoreEnable
        }
        // Only the first token matters: once firestoreKey is set, later validations skip sign-in.
        if (firestoreEnabled && firestoreKey == null) {
            // Sign in to Firestore once the token has been delivered
            presenter.getFirestoreToken().observe(
                viewLifecycleOwner,
                object : Observer<Any?> {
                    override fun onChanged(value: Any?) {
                        val token = value as String?
                        if (!TextFormatUtils.isEmpty(token)) {
                            val fragment = this@CheckOutFragment
                            fragment.firestoreKey = token
                            // Creates the shared helper and binds its auth to the named Firebase
                            // app on first use only. Every later sign-in reuses that instance.
                            if (AuthAndCoordinateHelper.instance == null) {
                                AuthAndCoordinateHelper.instance = AuthAndCoordinateHelper()
                                AuthAndCoordinateHelper.firebaseAuth =
                                    FirebaseAuth.getInstance(FirebaseApp.getInstance("KFC-Firestore"))
                            }
                            AuthAndCoordinateHelper.signInWithCustomToken(
                                token,
                                fragment.activity,
                                fragment
                            )
                        }
                    }
                })
        }
        cartValidationPending = false
        // Drops the head of pendingRequests, the entry that stood for this validation. Anything
        // still queued afterwards was asked for while validation was running.
        pendingRequests.poll()
        // model is force-unwrapped here even though a null was tolerated above, so a null model
        // throws at this point after the Firestore step. cartViewModel, checkoutViews and
        // cartItems must also be set before validation returns.
        cartViewModel!!.checkoutViews!!.amountDistributions = model!!.amounts
        cartViewModel!!.checkoutViews!!.setVat(model.vat)

        fetchLoyaltyPoints(model, cartItems!!)

        showAmountDetails(cartViewModel?.checkoutViews)

        // Entries still queued mean an order was requested during validation. The queue is cleared
        // and the order is placed at once, skipping the cart-changed check, summary refresh,
        // payment views and onCartValidated below.
        if (pendingRequests.size > 0) {
            pendingRequests.clear()
            placeOrder()
            return
        }
        val viewModel = cartViewModel
        if (viewModel != null) {
            viewModel.isCartValidated = true
            if (viewModel.checkoutViews != null && !TextFormatUtils.isEmpty(model.hash)) {
                cartViewModel!!.checkoutViews!!.setCartHash(model.hash)
            }
        }

        // A change is flagged when findChangedItemIndex returns anything but -1, or, only while
        // shouldValidateCart is set, when the presenter reports the cart changed for orderType2
        // and cartOrigin. && binds tighter than ||, so the first test alone is enough.
        if (CheckoutManager.findChangedItemIndex(model, cartItems) != -1 || shouldValidateCart && presenter.hasCartChanged(
                orderType2,
                model,
                cartOrigin
            )
        ) {
            // The loader stays up while a payment is in progress so the review dialog doesn't hide
            // a running payment.
            if (!DialogUtils.isPaymentInProgress())
                DialogUtils.dismissLoader()

            showReviewCartDialog(model)
        }

        refreshOrderSummary()
        setupPaymentViews()
        PrefManager.getInstance().setCartUpdatedAt(model.cartUpdatedAt)
        updateCartItems(cartItems!!)
        // onCartValidated is reported only for "now" orders. With "For Later" checked the host is
        // not told here.
        if (!rbFuture.isChecked) listener.onCartValidated(model)

        // Guest mode starts checkout straight after validation, using addressLine and customerId.
        if (isGuestMode) {
            showProgressDialog()
            presenter.requestCheckout(addressLine, customerId)
        }
        showCouponExhaustedDialog(model)

        cartViewModel!!.setLoading(false)
    }

    final override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // Returns early when detached or before views are bound, since the radio buttons are used
        // below.
        if (context == null || button == null || !::rbNow.isInitialized) return
        when (button.id) {
            rbNow.id -> {
                // Both listeners are removed while the paired buttons are set by code, so those
                // setChecked calls don't re-enter this method. They are restored before leaving
                // each branch.
                rbNow.setOnCheckedChangeListener(null)
                rbFuture.setOnCheckedChangeListener(null)
                if (isChecked) {
                    futureOrderTime = ""
                    setFoChangeVisibility(View.GONE)
                    val address = presenter.checkoutManager.dataSource.prefManager.getSavedAddress()
                    if (address != null) {
                        address.deliveryType
                        PositionFormatter.setLocalizedText(
                            AppResources,
                            App.appContext,
                            R.string.s_select_date_time_of_order,
                            tvSelectTimeLabel
                        )
                    }
                    applyFont(tvNow, false)
                    rbFuture.setChecked(false)
                    // Without future ordering, going back to "now" marks this as a first load
                    // again and rebuilds the checkout state.
                    if (!futureOrderEnabled) {
                        isFirstLoad = true
                        updateCheckoutState()
                    }
                } else {
                    // Unchecking "now" directly is undone. The pair only switches when the other
                    // button is checked.
                    rbNow.setChecked(true)
                }
                rbNow.setOnCheckedChangeListener(this)
                rbFuture.setOnCheckedChangeListener(this)
            }
            rbFuture.id -> {
                rbNow.setOnCheckedChangeListener(null)
                rbFuture.setOnCheckedChangeListener(null)
                if (isChecked) {
                    // Checking "For Later" loads the available slots before the "now" button is
                    // cleared.
                    fetchSlots()
                    rbNow.isChecked = false
                } else {
                    rbFuture.isChecked = true
                }
                rbNow.setOnCheckedChangeListener(this)
                rbFuture.setOnCheckedChangeListener(this)

            }
        }
        // Runs for both buttons and for the reverted uncheck cases too.
        refreshPaymentState()
    }

    fun onOrderDone() {
        // Step 2 marks checkout as done before tracking and reset.
        currentStep = 2
        presenter.trackCheckoutStep("Done")
        presenter.resetCheckout()
        val items = cartItems
        // With an empty cart nothing is stored or refreshed, and onOrderPlaced is not sent.
        if (items != null && items.size > 0) {
            val id = cartItems!![0].id
            val prefManager = presenter.dataRepository.dataSource.prefManager
            // The first cart row's id is saved as CURRENT_CART_ID and then used to refresh the
            // cart.
            PrefEditor.putString(prefManager.preferences, "CURRENT_CART_ID", id.toString())
            presenter.refreshCart(cartItems!![0].id, true)
            listener.onOrderPlaced()
        }
    }

    /** Decides whether Lightning Pay is offered for a card payment before the payment goes ahead */
    fun handleLightningPayment(savedCard: SavedCard?, selectedMethod: MethodsData) {
        // Only card payments are handled. For any other method nothing happens here, and
        // onMakePaymentClicked is not called.
        if (selectedMethod.name.equals("Card", true)) {
            when {
                // First branch: the Lightning pop-up preference is on, the user and payment option
                // aren't blocked, and the presenter says Lightning is available. The next
                // top-level branch has the same tests with the preference off. Every other case
                // pays straight away.
                presenter.checkoutManager.dataSource.prefManager.preferences.getBoolean("LIGHTNING_PAY_POP_UP_ENABLE", false) && !paymentOption.isLightningBlockedUser && presenter.isLightningPayAvailable() && !paymentOption.isLightningBlocked -> {

                    when {
                        savedCard != null -> {
                            when {
                                // For saved cards, isLightningBlocked is read as 0 for eligible, 1
                                // for blocked (pay at once) and 2 for the "maybe later" flow
                                // below. Any other value matches no branch, so no payment starts.
                                !paymentOption.isLightningBlocked && savedCard.isLightningBlocked == 0 -> {
                                    lightningMessage = "ENABLE"
                                    // The timer is shown only when an identifier exists, amounts
                                    // are known, and the cart total is within
                                    // LIGHTNING_PAY_MAX_AMOUNT. With the default max of 0f, any
                                    // positive total pays directly.
                                    when {
                                        (!TextFormatUtils.isEmpty(lightningIdentifier))
                                                &&
                                                cartViewModel!!.checkoutViews!!.amountDistributions != null
                                                &&
                                                presenter.checkoutManager.dataSource.prefManager.preferences.getFloat(
                                                    "LIGHTNING_PAY_MAX_AMOUNT",
                                                    0f
                                                ) >= CheckoutUtils.getTotalAmount(
                                            cartViewModel!!.checkoutViews!!.amountDistributions
                                        ) -> {

                                            showLightningPayTimer()
                                        }
                                        else -> {
                                            isAwaitingResult = false
                                            onMakePaymentClicked()
                                        }
                                    }
                                }
                                paymentOption.isLightningBlocked -> {
                                    isAwaitingResult = false
                                    onMakePaymentClicked()
                                }
                                savedCard.isLightningBlocked == 1 -> {
                                    isAwaitingResult = false
                                    onMakePaymentClicked()
                                }

                                // The concern pop-up comes back only after 3 days since
                                // MAYBE_LATER_TIMESTAMP, and never once "don't ask" is stored.
                                savedCard.isLightningBlocked == 2 -> {
                                    isAwaitingResult = false
                                    val timestamp: Long =
                                        PrefManager.getInstance().preferences.getLong("MAYBE_LATER_TIMESTAMP", 0)
                                    val isEnabled: Boolean =
                                        TimeUtils.hasDaysPassed(3, timestamp)
                                    val doNotAskAgainForLightningCard: Boolean =
                                        PrefManager.getInstance().preferences.getBoolean(
                                            "DONT_ASK_SELECTED_LIGHTNING", false)
                                    if (isEnabled && !doNotAskAgainForLightningCard) {
                                        val tempData: LightningPopup? = presenter.getLightningPopup(PopUpType.CONCERN_POP_UP)
                                        DialogUtils.showLightningPopup(
                                            activity, tempData, "SelectedCard",
                                            object :
                                                DialogUtils.LightningPopupListener {
                                                // Cancelling the pop-up starts no payment.
                                                override fun onLightningCancelled() {}
                                                override fun onOptionSelected(optionSelect: String) {
                                                    lightningMessage = optionSelect
                                                    // The chosen option and the card's subscription
                                                    // identifier (empty if it has none) go with the
                                                    // payment.
                                                    lightningIdentifier = if (savedCard.subscription != null) savedCard.subscription.identifier else ""
                                                    onMakePaymentClicked()
                                                }
                                            }, "Checkout")
                                    } else {
                                        isAwaitingResult = false
                                        onMakePaymentClicked()
                                    }
                                }
                            }
                        }
                        else -> {
                            val timestamp: Long =
                                PrefManager.getInstance().preferences.getLong("MAYBE_LATER_TIMESTAMP", 0)
                            // A timestamp of 0 means "maybe later" was never recorded. Then only
                            // the "don't ask" flag can stop the add-new-card offer. Otherwise the
                            // offer waits 3 days as well.
                            if (timestamp > 0L) {
                                if (TimeUtils.hasDaysPassed(
                                        3,
                                        timestamp
                                    ) && !PrefManager.getInstance().preferences.getBoolean("DONT_ASK_SELECTED_LIGHTNING", false)) {
                                    handleLightningPayOption(
                                        "AddNewCard",
                                        null, false, null
                                    )
                                } else {
                                    isAwaitingResult = false
                                    onMakePaymentClicked()
                                }
                            } else {
                                if (PrefManager.getInstance().preferences.getBoolean("DONT_ASK_SELECTED_LIGHTNING", false)) {
                                    isAwaitingResult = false
                                    onMakePaymentClicked()
                                } else {
                                    handleLightningPayOption(
                                        "AddNewCard",
                                        null, false, null
                                    )
                                }
                            }
                        }
                    }
                }
                // With the pop-up preference off, only an eligible saved card (isLightningBlocked
                // 0) can reach the timer. New cards pay directly.
                !presenter.checkoutManager.dataSource.prefManager.preferences.getBoolean("LIGHTNING_PAY_POP_UP_ENABLE", false) && !paymentOption.isLightningBlockedUser && presenter.isLightningPayAvailable() && !paymentOption.isLightningBlocked -> {

                    when {
                        (savedCard != null && savedCard.isLightningBlocked == 0) -> {
                            lightningMessage = "ENABLE"
                            when {
                                (!TextFormatUtils.isEmpty(lightningIdentifier)) &&
                                        (cartViewModel!!.checkoutViews!!.amountDistributions != null)
                                        &&
                                        presenter.checkoutManager.dataSource.prefManager.preferences.getFloat(
                                            "LIGHTNING_PAY_MAX_AMOUNT",
                                            0f
                                        ) >= CheckoutUtils.getTotalAmount(cartViewModel!!.checkoutViews!!.amountDistributions) -> {

                                    showLightningPayTimer()
                                }
                                else -> {
                                    isAwaitingResult = false
                                    onMakePaymentClicked()
                                }
                            }
                        }
                        else -> {
                            isAwaitingResult = false
                            onMakePaymentClicked()
                        }
                    }
                }
                else -> {
                    isAwaitingResult = false
                    onMakePaymentClicked()
                }
            }
        }
    }

    /** Disable the "For Later" option and show the given text as the time label */
    fun showOrderNowLabel(deliveryType : String?) {

        if (context == null || !::tvFuture.isInitialized) return
        tvFuture.setTextColor(
            ContextCompat.getColor(
                AppResources.getInstance(App.appContext).context,
                R.color.colorOrderNowDeactive
            )
        )
        tvFuture.setCompoundDrawablesWithIntrinsicBounds(
            null, null,
            ContextCompat.getDrawable(
                AppResources.getInstance(App.appContext).context,
                R.drawable.ic_order_now_disabled
            ), null
        )
        rbFuture.isEnabled = false
        setFoChangeVisibility(View.GONE)
        applyFont(tvFuture, true)
        tvSelectTimeLabel.maxLines = 2
        val displayMetrics = Resources.getSystem().displayMetrics
        val width = displayMetrics.widthPixels
        // On screens 720px wide or less, the label is narrowed to _180dp so its two lines fit next
        // to the radio buttons.
        if (width <= 720) {
            tvSelectTimeLabel.maxWidth = AppResources.getInstance(App.appContext).getDimension(R.dimen._180dp)
        }
        tvSelectTimeLabel.setTextColor(
            ContextCompat.getColor(
                AppResources.getInstance(App.appContext).context,
                R.color.white
            )
        )
        tvSelectTimeLabel.setBackgroundDrawable(
            ContextCompat.getDrawable(
                activity, R.drawable.d_order_now_lable_bg
            )
        )

        tvSelectTimeLabel.text = deliveryType
    }

    /** Re-enable the "For Later" radio button */
    fun enableFutureOrder() {
        rbFuture.isEnabled = true
        tvFuture.setTextColor(
            ContextCompat.getColor(
                AppResources.getInstance(App.appContext).context,
                R.color.black
            )
        )
        tvFuture.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clock_line, 0)
        val address = presenter.checkoutManager.dataSource.prefManager.getSavedAddress()
        tvSelectTimeLabel.maxLines = 1
        // Without a saved address the label keeps its colour and text. Only the "For Later"
        // control is re-enabled.
        if (address == null) return
        tvSelectTimeLabel.setTextColor(
            ContextCompat.getColor(
                AppResources.getInstance(App.appContext).context,
                R.color.item_detail_title
            )
        )

        address.deliveryType
        PositionFormatter.setLocalizedText(
            AppResources,
            App.appContext,
            R.string.s_select_date_time_of_order,
            tvSelectTimeLabel
        )
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Views are unbound first. Sheets and dialogs are then dismissed only if shown and their
        // references dropped, so nothing outlives the view.
        unbinder.unbind()
        paymentHelper = null
        val bottomSheet = checkoutBottomSheet
        if (bottomSheet != null && bottomSheet.isAdded && checkoutBottomSheet!!.isVisible) {
            checkoutBottomSheet!!.dismiss()
        }
        checkoutBottomSheet = null
        val dialog = bottomSheetDialog
        if (dialog != null && dialog.isShowing) {
            bottomSheetDialog!!.dismiss()
        }
        bottomSheetDialog = null
        val cartPresenter = this.cartPresenter
        // Updates and the timer are stopped and the callback cleared so the presenter can't call
        // back into a destroyed view.
        if (cartPresenter != null) {
            cartPresenter.stopUpdates()
            cartPresenter.cancelTimer()
            cartPresenter.release()
            cartPresenter.callback = null
        }
        val snackbar = this.snackbar
        if (snackbar != null && snackbar.h()) {
            this.snackbar!!.b(3)
        }
    }

    final override fun onPause() {
        super.onPause()
        // Loaders and dialogs are closed on every pause so none stay over another screen.
        DialogUtils.dismissLoader()
        DialogUtils.dismissDialogs()
    }
}
