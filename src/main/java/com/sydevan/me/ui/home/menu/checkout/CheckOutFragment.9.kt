package com.sydevan.me.ui.home.menu.checkout

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import lib.common.shared.support.core.internal.AnalyticsTracker
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.AuthListener
import lib.common.shared.support.core.internal.BackPressHandler
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.CartHolder
import lib.common.shared.support.core.internal.CartViewModel
import lib.common.shared.support.core.internal.ChangeObserver
import lib.common.shared.support.core.internal.CheckoutDataSource
import lib.common.shared.support.core.internal.CheckoutListener
import app.core.common.shared.support.lib.CheckoutOptionsConsumer
import app.core.common.shared.support.lib.CheckoutOptionsLoader
import lib.common.shared.support.core.internal.CheckoutPresenter
import lib.common.shared.support.core.internal.CheckoutViewModel
import lib.common.shared.support.core.internal.CheckoutViewModelFactory
import lib.common.shared.support.core.internal.ConfigSyncManager
import io.reactivex.internal.operators.observable.ObservableFromCallable
import lib.common.shared.support.core.internal.ErrorConsumer
import lib.common.shared.support.core.internal.EventObserver2
import androidx.core.os.bundleOf
import com.google.firebase.FirebaseApp
import androidx.core.content.res.ResourcesCompat
import lib.common.shared.support.core.internal.HomeViewModelFactory
import lib.common.shared.support.core.internal.ListObserver
import lib.common.shared.support.core.internal.MenuLoadObserver
import lib.common.shared.support.core.internal.MenuViewModel2
import androidx.lifecycle.MutableLiveData
import lib.common.shared.support.core.internal.NetworkUtils2
import app.core.common.shared.support.lib.OrderDataObserver
import app.core.common.shared.support.lib.OrderStatusObserver
import app.core.common.shared.support.lib.ReorderPromptObserver
import lib.common.shared.support.core.internal.RequestObserver
import lib.common.shared.support.core.internal.ServiceFactory
import lib.common.shared.support.core.internal.TextFormatUtils
import io.reactivex.schedulers.Schedulers
import butterknife.BindView
import butterknife.Unbinder
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.solmeno.presentation.LoginSuccessfullDailogFragment
import com.google.android.gms.wallet.PaymentsClient
import com.google.firebase.firestore.FirebaseFirestore
import com.kfc.qatar.R
import com.pelrolia.sdk.data.remote.ApiManager
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel
import com.torlevex.api.model.OptionalGoGreenConfig
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.googlepayment.util.PaymentsUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import java.util.ArrayDeque
import java.util.HashMap
import java.util.regex.Pattern

open class CheckOutFragment : BaseFragment2(), View.OnClickListener,
    CheckoutListener, AuthListener,
    CompoundButton.OnCheckedChangeListener {

    lateinit var presenter: CheckoutViewModel
    var progressDialog: Dialog? = null
    lateinit var cartViewModel: MenuViewModel2
    var firestoreEnabled = false
    var lightningPayCount: Int  = 0
    var goGreenConfig: OptionalGoGreenConfig? = null
    var unbinder: Unbinder? = null

    var orderType2: String? = null
    var deliveryFee = 0f
    lateinit var saveAddressViewModel: CartViewModel
    var cartValidationPending = false

    @JvmField
    @BindView(R.id.rb_future)
    var rbFuture: RadioButton? = null

    @JvmField
    @BindView(R.id.rb_now)
    var rbNow: RadioButton? = null
    var goGreenNames: String? = null
    lateinit var loyaltyViewModel: LoyaltyRewardsOfferViewModel

    @BindView(R.id.tv_ab_test_msg)
    lateinit var tvABTestMsg: AppCompatTextView
    var isLoyaltyApplied: Boolean = false
    var cartValidation: CartValidationResModel? = null
    var hasCouponChanged: Boolean = false
    var addressLine: String = ""
    val pendingRequests = ArrayDeque<Any>()
    var isFirstLoad: Boolean = true
    var isGuestMode: Boolean = false
    lateinit var cartPresenter: CheckoutPresenter
    var checkoutState: Int = 0
    val backPressHandler: BackPressHandler = BackPressHandler(this)
    var customerId: String? = null
    lateinit var paymentsClient: PaymentsClient
    var animationDuration: Int = 300
    var discountApplied = false
    lateinit var checkoutHelper: PaymentActionHandler
    var isAwaitingResult = false
    val slotCache: HashMap<String, Int> = HashMap()
    var isBinDiscountShown = false

    @BindView(R.id.cb_contactless_delivery)
    lateinit var cbContactlessDelivery: AppCompatCheckBox

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = ViewModelProvider(
            this,
            CheckoutViewModelFactory(CartHolder(ConfigSyncManager.getInstance()))
        )[CheckoutViewModel::class.java]
        saveAddressViewModel =
            ViewModelProvider(requireActivity(), ServiceFactory.createCacheStore()).get(CartViewModel::class.java)
        val pelroliaService = ApiManager.Instance.apiManagerInstance.pelroliaService
        val impl =
            LoyaltyRewardOfferRepositoryImpl(pelroliaService)
        val rouc = RewardsOfferUseCase(impl)
        loyaltyViewModel = LoyaltyRewardsOfferViewModel(rouc)
        presenter.logScreenViewCustom("Checkout")
        presenter.logScreenViewed("Checkout")
        cartViewModel =
            ViewModelProvider(
                requireActivity(),
                HomeViewModelFactory(CheckoutDataSource(ConfigSyncManager.getInstance()))
            ).get(MenuViewModel2::class.java)
        readReorderArguments()
        cartValidation = saveAddressViewModel.cartValidation

        // FIRESTORE_ENABLE is optional and defaults to false. It decides further down whether
        // order data is observed.
        if (arguments != null && requireArguments().containsKey("FIRESTORE_ENABLE")) {
            firestoreEnabled = requireArguments().getBoolean("FIRESTORE_ENABLE")
        }

        presenter.paymentOptions.observe(this, PaymentOptionObserver(this))

        var reorderObserver = ReorderDialogObserver(this)
        presenter.cartHolder.configSync.networkRepository.userInfoLiveData.observe(
            viewLifecycleOwner,
            reorderObserver
        )
        presenter.userInfo.observe(this, UserInfoObserver(this))
        presenter.failureLiveData.observe(this, FailureResponseObserver(this))
        presenter.initCheckout()
        // When the coupon has changed, the address comes only from the data source, and only if
        // that source has one. Otherwise the controller's saved address is applied as is, even
        // when it may be null.
        if (hasCouponChanged) {
            if (cartViewModel.controller.deps.dataSource.getSavedAddress() != null) {
                this.applySavedAddress(cartViewModel.controller.deps.dataSource.getSavedAddress())
            }
        } else {
            this.applySavedAddress(cartViewModel.controller.getSavedAddress())
        }
        this.showAmountDetails(cartViewModel.checkoutViews)
        this.updateLoyaltyEarning(saveAddressViewModel.cartUpdateEvent.value as LoyaltyPotentialEarningResponse?)
        presenter.cartValidationLiveData.observe(
            viewLifecycleOwner,
            CartValidationObserver(this)
        )
        presenter.goGreenLiveData.observe(
            viewLifecycleOwner,
            GoGreenOptionsObserver(this)
        )
        presenter.reorderDialog.observe(this, ReorderPromptObserver(this))
        // The checkout state is set here, before updateCheckoutState can run in the block below.
        checkoutState = 2
        if (NetworkUtils2.isNetworkAvailable()) {
            // Guests, and sessions in which the cart view model has not loaded yet, reset
            // isFirstLoad and refresh the state at once. Cart validation runs only for signed-in
            // users, and a progress dialog is shown while it is pending.
            if (isGuestMode || !cartViewModel.firstLoad) {
                isFirstLoad = true
                this.updateCheckoutState()
            }
            if (!isGuestMode) {
                showProgressDialog()
                // addressLine is still "" at this point unless applySavedAddress has filled it in,
                // and customerId may still be null.
                presenter.validateCart(addressLine, customerId)
            }
        } else {
            // Without a network connection, neither the state refresh nor cart validation runs.
            // The user sees only the snackbar.
            showSnackbar(this.getString(R.string.txt_no_internet))
        }
        cartViewModel.loginRequired.observe(this, RequestObserver(this, 0))
        presenter.instructionsLiveData.observe(
            this,
            CheckOutInstructionsObserver(this)
        )
        presenter.paymentTypeFlag.observe(this, ListObserver(this, 1))
        presenter.otpVerified.observe(this, OtpVerifiedObserver(this))
        presenter.savedCardsLiveData.observe(
            viewLifecycleOwner,
            SavedCardsObserver(this)
        )
        saveAddressViewModel.couponValidationEvent.observe(
            viewLifecycleOwner,
            MenuLoadObserver(this, 1)
        )
        presenter.orderStatus.observe(viewLifecycleOwner, OrderStatusObserver(this, 1))
        presenter.orderPlacedEvent.observe(
            viewLifecycleOwner,
            EventObserver2(this, 2)
        )
        presenter.nowAvailability.observe(
            viewLifecycleOwner,
            NowAvailabilityObserver(this)
        )
        presenter.addressChange.observe(this, ChangeObserver(this, 3))
        presenter.slotFailure.observe(this, SlotFailureObserver(this))
        trackShippingInfo()
        requestCartSync()

        /**
         * Contactless delivery visibility and clickability from preferences
         * */

        if (presenter != null){
            // Both preferences default to true, so the checkbox stays visible and clickable until
            // a stored config turns it off.
            val contactlessConfigs : Boolean = PrefManager.getInstance().prefs.getBoolean("CONTACTLESS_VISIBLE", true)
            cbContactlessDelivery.visibility = if (contactlessConfigs){
                View.VISIBLE
            }else{
                View.GONE
            }

            val contactlessClickable : Boolean = PrefManager.getInstance().prefs.getBoolean("CONTACTLESS_CLICKABLE", true)
            cbContactlessDelivery.isClickable = contactlessClickable
        }

        // No_Cancellation_On_Checkout A/B test: log the matching variant, then decide whether the message is shown
        val cartHolder = presenter.cartHolder
        // The result is true in two cases: a config named No_Cancellation_On_Checkout with status
        // 1 whose scaleVariant is 1 and whose scaleType is non-empty, or the first case of that
        // config with testType "A" whose range regex matches the whole A/B user id. When A/B
        // testing is disabled, or no config qualifies, the result is false.
        val showNoCancellationMsg = run abTest@{
            if (cartHolder.configSync.appPrefs.isAbTestEnabled()) {
                val configs = cartHolder.configSync.appPrefs.getAbTestConfigs()
                if (configs != null && configs.size > 0) {
                    for (config in configs) {
                        // This loop only logs analytics, and it ignores status. Each config with a
                        // matching name logs at most one variant: the first case whose range
                        // matches the user id, after which the inner break stops the search.
                        if (config.name.equals("No_Cancellation_On_Checkout", ignoreCase = true)) {
                            for (cases in config.casesList) {
                                // Pattern.matches needs the whole user id to match range, so a
                                // range that matches only part of the id does not count as a hit.
                                if (Pattern.matches(cases.range, cartHolder.configSync.appPrefs.getAbTestUserId())) {
                                    AnalyticsTracker.trackEvent(
                                        bundleOf("TestName" to config.name, "TestVariant" to cases.name),
                                        "ABTest",
                                        "Checkout"
                                    )
                                    break
                                }
                            }
                        }
                    }
                }
                val activeConfigs = cartHolder.configSync.appPrefs.getAbTestConfigs()
                if (activeConfigs != null && activeConfigs.size > 0) {
                    for (config in activeConfigs) {
                        // The first active config decides the result, and it does so on its first
                        // case that qualifies. When scaleVariant is 1 and scaleType is set, the
                        // case contents are never checked. Otherwise the first "A" case returns
                        // its regex result, even when that result is false.
                        if (config.name.equals("No_Cancellation_On_Checkout", ignoreCase = true) && config.status == 1) {
                            for (cases in config.casesList) {
                                if (config.scaleVariant == 1 && !TextFormatUtils.isEmpty(config.scaleType)) {
                                    return@abTest true
                                }
                                if (cases.testType.equals("A", ignoreCase = true)) {
                                    return@abTest Pattern.matches(
                                        cases.range,
                                        cartHolder.configSync.appPrefs.getAbTestUserId()
                                    )
                                }
                            }
                        }
                    }
                }
            }
            false
        }
        // The view is made visible before the message is known. It is switched back to GONE when
        // no message is found.
        if (showNoCancellationMsg) {
            tvABTestMsg.visibility = View.VISIBLE
            val configs = presenter.cartHolder.configSync.appPrefs.getAbTestConfigs()
            // This lookup mirrors the decision above, but it skips the status check. An inactive
            // config with the same name that appears earlier in the list can therefore supply the
            // message, or the empty string.
            val msg = run message@{
                if (configs != null && configs.size > 0) {
                    for (config in configs) {
                        if (config.name.equals("No_Cancellation_On_Checkout", ignoreCase = true)) {
                            for (cases in config.casesList) {
                                // In scaled mode, the message comes from the case whose testType
                                // equals scaleType. If no case matches, the search moves on to the
                                // next config. If nothing matches at all, the result is the empty
                                // string and the view below is hidden again.
                                if (config.scaleVariant == 1 && !TextFormatUtils.isEmpty(config.scaleType)) {
                                    if (cases.testType.equals(config.scaleType, ignoreCase = true)) {
                                        val cancelMsg = cases.testData?.checkoutCancelMsg
                                        if (cancelMsg != null && !TextFormatUtils.isEmpty(cancelMsg.msg)) {
                                            return@message cancelMsg.msg
                                        }
                                        // A case that matches but has no message still ends the
                                        // search with "". The next line then hides tvABTestMsg
                                        // instead of leaving it visible with no text.
                                        return@message ""
                                    }
                                } else if (cases.testType.equals("A", ignoreCase = true)) {
                                    val cancelMsg = cases.testData?.checkoutCancelMsg
                                    if (cancelMsg != null && !TextFormatUtils.isEmpty(cancelMsg.msg)) {
                                        return@message cancelMsg.msg
                                    }
                                    return@message ""
                                }
                            }
                        }
                    }
                }
                ""
            }
            if (TextFormatUtils.isEmpty(msg)) {
                tvABTestMsg.visibility = View.GONE
            } else {
                tvABTestMsg.text = msg
            }
        }

        // This must be assigned before any Google Pay action runs, because paymentsClient is
        // lateinit and reading it earlier throws.
        paymentsClient = PaymentsUtil.createPaymentsClient(activity, 1)
        if (firestoreEnabled) {
            presenter.orderDataLiveData().observe(
                viewLifecycleOwner,
                OrderDataObserver(this)
            )
        }

        val firestoreHelper = CheckoutPresenter()
        firestoreHelper.mode = 1
        // The Firestore instance is created only when this fresh helper has none. It uses the
        // named app "KFC-Firestore".
        if (firestoreHelper.firestore == null || firestoreHelper.firebaseApp == null) {
            firestoreHelper.firebaseApp = FirebaseApp.getInstance("KFC-Firestore")
            firestoreHelper.firestore = FirebaseFirestore.getInstance(firestoreHelper.firebaseApp)
        }
        cartPresenter = firestoreHelper
        // The helper keeps a reference back to this fragment, and it is stored as cartPresenter.
        firestoreHelper.fragment = this
        checkoutHelper = PaymentActionHandler(this)
        // Both radio buttons must have been bound by this point. The !! throws if either view is
        // missing from the layout.
        rbNow!!.setOnCheckedChangeListener(this)
        rbFuture!!.setOnCheckedChangeListener(this)
        val config = presenter.cartHolder.secondaryConfig
        // The profile is loaded only for users who are logged in with loginType 0.
        if (config.priviledgePrefs.isLoggedIn && config.priviledgePrefs.loginType == 0) {
            val viewModel = presenter
            val profileSource = viewModel.cartHolder.loadProfile()
            val profileObserver = MenuLoadObserver(viewModel, 2)
            viewModel.profileLiveData.addSource(profileSource, profileObserver)
        }

        // The AMR welcome dialog is shown at most once. The first-login flag is cleared only after
        // the dialog has been shown. If the user is neither new nor an AMR member, the flag stays
        // set and the check runs again on the next visit.
        if (PrefManager.getInstance().prefs.getBoolean("isAMRFirstLogin", false)) {
            val isNewUser = PrefManager.getInstance().prefs.getBoolean("isAMRNewUser", false)
            val isAmrMember = presenter.isAmrMember()
            if (isNewUser || isAmrMember) {
                // The trailing spaces in these labels are passed to the dialog exactly as written.
                val userType = if (isNewUser) "New user " else "existing user "
                val title = if (isNewUser) PrefManager.getInstance().getAmrNewUserTitle() else ""
                val message = if (isNewUser) PrefManager.getInstance().getAmrNewUserMessage() else ""
                LoginSuccessfullDailogFragment.getInstance(title, message, userType, presenter.isAmrMember())
                    .show(childFragmentManager, "LoginSuccessfullDailogFragment")
                PrefManager.getInstance().setAmrFirstLogin(false)
            }
        }

        val checkoutViewModel = presenter
        val holder = checkoutViewModel.cartHolder
        // The checkout options load on the io scheduler and are delivered on the main thread into
        // optionsResult. goGreenLiveData then picks up each new value through addSource.
        val optionsResult = MutableLiveData<Any?>()
        val optionsLoader = CheckoutOptionsLoader(holder)
        ObservableFromCallable(optionsLoader).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CheckoutOptionsConsumer(holder, optionsResult), ErrorConsumer(2), Functions.EMPTY_ACTION)
        val optionsObserver = EventObserver2(checkoutViewModel, 3)
        checkoutViewModel.goGreenLiveData.addSource(optionsResult, optionsObserver)
    }

    /**
     * The boolean only changes the font for non-Arabic locales: true selects rubik_medium and
     * false selects rubik_semi_bold. Arabic always gets cairo_semibold.
     */
    fun applyFont(view: AppCompatTextView, boolean: Boolean) {
        if (boolean) {
            if (presenter.localization.isArabic()) {
                view.typeface = ResourcesCompat.getFont(
                    AppResources.getLocale(App.appContext).code,
                    R.font.cairo_semibold
                )
            } else {
                view.typeface = ResourcesCompat.getFont(
                    AppResources.getLocale(App.appContext).code,
                    R.font.rubik_medium
                )
            }
        } else {
            if (presenter.localization.isArabic()) {
                view.typeface = ResourcesCompat.getFont(
                    AppResources.getLocale(App.appContext).code,
                    R.font.cairo_semibold
                )
            } else {
                view.typeface = ResourcesCompat.getFont(
                    AppResources.getLocale(App.appContext).code,
                    R.font.rubik_semi_bold
                )
            }
        }
    }
}
