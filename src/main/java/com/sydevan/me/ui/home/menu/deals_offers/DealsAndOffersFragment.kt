/*
 * Shows a list of deals and loyalty vouchers and lets the user type a coupon code to apply to the
 * cart. Arguments read in onCreate configure two adapters. onViewCreated binds views, builds the
 * view models and registers observers, then calls loadDeals(true), whose pages flow into
 * couponViewModel.promotionsData. Pressing apply runs applyCoupon, which calls a menu config API
 * with a CouponCartValidationCallback; its results come back through the couponCarts observer.
 * Picking a deal or voucher either stores it as the chosen coupon and pops this screen (side menu
 * mode) or hands it to the host (cart mode).
 */
package com.sydevan.me.ui.home.menu.deals_offers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCoupon
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCouponResponse
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.menu.progressive_coupon.ProgressiveCouponViewModel
import com.sydevan.me.util.DialogUtils
import com.kfc.qatar.R
import com.pelrolia.sdk.data.LoyaltyService
import com.pelrolia.sdk.data.remote.ApiManager
import com.pelrolia.sdk.data.repository.LoyaltyVoucherRepositoryImpl
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.use_case.voucher.VoucherUseCase
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils
import com.pelrolia.sdk.presentation.voucher.LoyaltyVoucherViewModel
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.promotions.Deal
import com.torlevex.api.model.promotions.PromotionModel
import com.torlevex.api.repo.DPODAdpRepo
import com.torlevex.api.repo.PromotionsADPRepo
import java.util.ArrayList
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.CartController
import lib.common.shared.support.core.internal.CartViewModel
import lib.common.shared.support.core.internal.CouponViewModel
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.ConsumeTouchListener
import lib.common.shared.support.core.internal.CouponPageObserver
import lib.common.shared.support.core.internal.CouponRepository
import lib.common.shared.support.core.internal.CouponViewModelFactory
import lib.common.shared.support.core.internal.CouponViewModelFactoryHolder
import lib.common.shared.support.core.internal.DealsAdapter
import lib.common.shared.support.core.internal.DealsScrollListener
import lib.common.shared.support.core.internal.HomeViewModelFactory
import lib.common.shared.support.core.internal.KfcClubDealsAdapter
import lib.common.shared.support.core.internal.LanguageHelper
import lib.common.shared.support.core.internal.CouponCartValidationCallback
import lib.common.shared.support.core.internal.MenuViewModel2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.torlevex.api.listener.ResponseListener
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.ObserverCallback
import lib.common.shared.support.core.internal.ProductCartHelper
import lib.common.shared.support.core.internal.ServiceFactory
import lib.common.shared.support.core.internal.TextFormatUtils

/**
 * Passes itself as the listener to both adapters in onCreate, so their row callbacks arrive at the
 * overrides in this class.
 */
class DealsAndOffersFragment : BaseFragment2(), DealsAdapter.DealsAdapterListener,
    KfcClubDealsAdapter.KfcClubDealsListener {
    /**
     * The attaching activity must implement this. onAttach throws IllegalArgumentException
     * otherwise, so host is set before any click or adapter callback uses it.
     */
    interface DealsOffersHost {
        fun goBack()
        fun onDealPicked(deal: Deal?)
        fun onVoucherSelected(voucher: Voucher)
        fun onExploreClicked()
        fun onBackClicked()
        fun onDealAddedToCart(deal: Deal?)
        fun resetCheckout()
    }

    @JvmField
    @BindView(R.id.iv_back)
    var ivBack: AppCompatImageView? = null

    @JvmField
    @BindView(R.id.tv_apply)
    var tvApply: AppCompatTextView? = null

    /**
     * Its tag works as a flag. Pressing apply sets it to "1". onManualCouponEntered and the clear
     * button reset it to null, so only an apply the user started is tracked as typed manually.
     */
    @JvmField
    @BindView(R.id.et_coupon_code)
    var etCouponCode: AppCompatEditText? = null

    @JvmField
    @BindView(R.id.tv_coupon_invalid)
    var tvCouponInvalid: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.iv_clear_coupon_code)
    var ivClearCouponCode: AppCompatImageView? = null

    /**
     * Its LinearLayoutManager is also handed to DealsScrollListener in onViewCreated.
     */
    @JvmField
    @BindView(R.id.rv_deals)
    var rvDeals: RecyclerView? = null

    @JvmField
    @BindView(R.id.rv_kfc_deals)
    var rvKfClubDeals: RecyclerView? = null

    @JvmField
    @BindView(R.id.toolbar)
    var toolbar: Toolbar? = null

    @JvmField
    @BindView(R.id.tv_toolbar_title)
    var tvToolbarTitle: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.v_line)
    var vLine: View? = null

    @JvmField
    @BindView(R.id.tv_kfc_club_label)
    var tvKfClubLabel: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.cl_coupon_apply_container)
    var clCouponApplyContainer: ConstraintLayout? = null

    @JvmField
    @BindView(R.id.cl_error_container)
    var clErrorContainer: ConstraintLayout? = null

    @JvmField
    @BindView(R.id.iv_item_not_found)
    var ivItemNotFound: AppCompatImageView? = null

    @JvmField
    @BindView(R.id.tv_error_text)
    var tvErrorText: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.tv_error_description)
    var tvErrorDescription: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.tv_explore)
    var tvExplore: AppCompatTextView? = null

    /**
     * Scroll events from this view go to scrollListener, not to the RecyclerView itself.
     */
    @JvmField
    @BindView(R.id.ns_scrollview)
    var nsScrollview: NestedScrollView? = null

    @JvmField
    @BindView(R.id.cl_coupon_code_input_container)
    var clCouponCodeInputContainer: ConstraintLayout? = null

    /**
     * Assigned in onAttach. Any access before attach throws, because the property is lateinit.
     */
    lateinit var host: DealsOffersHost
    @JvmField
    var cartTables: List<CartTable>? = null
    /**
     * Derived from the saved address in onViewCreated and passed to the validation callback when a
     * coupon is applied.
     */
    var orderType: String? = null
    lateinit var progressiveCouponViewModel: ProgressiveCouponViewModel
    /**
     * Comes from the "from_side_menu" argument. When true, the toolbar title changes, the coupon
     * input is hidden, and picking a deal stores it and pops back instead of going to the host.
     */
    var fromSideMenu = false
    /**
     * Starts from the "CART_PRICE" argument and is overwritten by cartTotalLiveData. onDealClicked
     * compares it with the progressive tier thresholds.
     */
    var cartAmount = 0f
    var couponValid = 0
    /**
     * Finer than orderType: a pickup order becomes either "CARHOP" or "STORE" here. This value is
     * what the deals adapter receives.
     */
    var deliveryTypeName: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DealsOffersHost) {
            host = context
        } else {
            throw java.lang.IllegalArgumentException("Host must implement IDealsOffersHost")
        }
    }

    /**
     * Both adapters are built in onCreate, so they outlive a recreated view and keep their
     * settings.
     */
    lateinit var dealsAdapter: DealsAdapter
    lateinit var kfcClubAdapter: KfcClubDealsAdapter
    /**
     * Decides what tv_apply does. When false, a tap applies the code; when true, a tap clears the
     * field and re-enables it. showInvalidCoupon sets it to true.
     */
    var couponApplied = false
    @JvmField
    var couponLoading = false
    lateinit var couponViewModel: CouponViewModel
    /**
     * Scoped to the activity, so it is shared with other screens. It supplies couponOrCartCode and
     * the cart items, and it records trackCouponResult.
     */
    lateinit var analyticsTracker: CartViewModel
    lateinit var scrollListener: DealsScrollListener

    /**
     * Built directly instead of through ViewModelProvider, so each onViewCreated makes a new
     * instance.
     */
    lateinit var loyaltyVoucherViewModel: LoyaltyVoucherViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key leaves the default value: false, 0f or 0.
        arguments?.let { args ->
            if (args.containsKey("from_side_menu")) {
                fromSideMenu = args.getBoolean("from_side_menu")
            }
            if (args.containsKey("CART_PRICE")) {
                cartAmount = args.getFloat("CART_PRICE")
            }
            if (args.containsKey("COUPON_VALID")) {
                couponValid = args.getInt("COUPON_VALID")
            }
        }
        // The adapters get the side menu flag and the initial cart values before any view exists.
        // Later cart totals reach dealsAdapter through its cartAmount property.
        dealsAdapter = DealsAdapter(fromSideMenu, this)
        kfcClubAdapter = KfcClubDealsAdapter(fromSideMenu, this)
        dealsAdapter.cartAmount = cartAmount
        dealsAdapter.couponValid = couponValid
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_deals_offers, container, false)
        // Fills the @BindView fields; onViewCreated relies on them being non-null.
        ButterKnife.bind(this, rootView)
        rootView.setOnTouchListener(ConsumeTouchListener())
        return rootView
    }

    @OnClick(
        R.id.iv_back,
        R.id.iv_clear_coupon_code,
        R.id.tv_apply,
        R.id.tv_explore
    )
    /**
     * ButterKnife routes taps on the four listed ids here; each branch depends on which view was
     * tapped.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> host.onBackClicked()
            R.id.tv_explore -> host.onExploreClicked()
            // The tag is cleared along with the text, so a later validation result is not tracked
            // as a manual entry.
            R.id.iv_clear_coupon_code -> {
                etCouponCode!!.tag = null
                etCouponCode!!.setText(null)
            }

            // When no coupon is applied, the tap applies one, asking first if it would replace a
            // different applied code. Otherwise the tap removes it and resets the input.
            R.id.tv_apply ->
                if (!couponApplied) {
                    if (progressiveCouponViewModel != null) {
                        progressiveCouponViewModel.isLoading.value = true
                    }
                    // The replace dialog shows only when a code is already applied, the field is
                    // not empty, and the trimmed text differs from it ignoring case. For example,
                    // applied "SAVE10" and typed " save10 " count as equal, so the code skips the
                    // dialog and applies directly.
                    if (!TextFormatUtils.isEmpty(couponViewModel.getAppliedCouponCode()) && !TextFormatUtils.isEmpty(etCouponCode!!.getText()) && !couponViewModel.getAppliedCouponCode().equals(
                            etCouponCode!!.getText()
                                .toString().trim { it <= ' ' }, ignoreCase = true
                        )
                    ) {
                        // The label for the dialog is the stored deal's English rule name when the
                        // language is "En", its Arabic rule name when it is "Ar", and otherwise
                        // the applied code itself.
                        var coupon = PrefManager.getInstance().getSelectedDeal()
                        var prompt: String? =
                            if ((coupon != null) && coupon!!.ruleNameEn != null && LanguageHelper.getLanguage().equals("En", ignoreCase = true)) {
                                coupon!!.ruleNameEn
                            } else if ((coupon != null) && (coupon!!.ruleNameAr != null) && LanguageHelper.getLanguage().equals("Ar", ignoreCase = true)) {
                                coupon!!.ruleNameAr
                            } else {
                                couponViewModel.getAppliedCouponCode()
                            }
                        LoyaltyDialogUtils.showReplaceCouponDialog(
                            activity, getString(R.string.replace_existing_voucher),
                            getString(R.string.only_one_discount_voucher_can_be_used),
                            getString(R.string.replace),
                            couponViewModel.getAppliedCouponCode(),
                            prompt.orEmpty(),
                            object : loyaltyFailureDialogListener {
                                override fun crossButtonClicked() {}
                                // The current couponOrCartCode is read before applyCoupon starts.
                                // It is then passed as the last argument of trackCouponReplaced.
                                override fun positiveButtonClicked() {
                                    val code = analyticsTracker.couponOrCartCode
                                    etCouponCode!!.tag = "1"
                                    couponViewModel.trackCouponClick(
                                        "Cart",
                                        null
                                    )
                                    applyCoupon()
                                    couponViewModel.trackCouponReplaced(
                                        "NormalCoupon",
                                        etCouponCode!!.text.toString().trim { it <= ' ' },
                                        null,
                                        code
                                    )
                                }

                                override fun termsConditionClicked() {
                                }
                            })
                    } else {
                        // Marks this apply as user-typed, so onManualCouponEntered will track it
                        // once.
                        etCouponCode!!.tag = "1"
                        couponViewModel.trackCouponClick("Cart", null)
                        applyCoupon()
                    }
                } else {
                    // Undoes the locked state set by showInvalidCoupon: the field becomes editable
                    // and empty, and the button reads apply again.
                    couponApplied = false
                    etCouponCode!!.isEnabled = true
                    etCouponCode!!.setText(null)
                    tvApply!!.text = getString(R.string.apply)
                    tvCouponInvalid!!.visibility = View.INVISIBLE
                }
        }
    }

    /**
     * Runs in order: view setup, view models, observers, and loadDeals last, so the promotionsData
     * observer exists before the first page is requested.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvToolbarTitle!!.text =
            if (fromSideMenu) getString(R.string.deals_and_offers) else getString(R.string.add_coupon)
        // In side menu mode the coupon entry block is gone entirely, so only deal and voucher taps
        // can choose a coupon.
        clCouponApplyContainer!!.visibility = if (fromSideMenu) View.GONE else View.VISIBLE
        toolbar!!.elevation = 0f
        ivItemNotFound!!.setImageResource(R.drawable.ic_no_deals_and_offers)
        tvErrorText!!.text = getString(R.string.no_deals_offers)
        tvErrorText!!.isAllCaps = false
        tvErrorDescription!!.visibility = View.GONE
        rvDeals!!.layoutManager = LinearLayoutManager(context)
        rvDeals!!.adapter = dealsAdapter
        rvKfClubDeals!!.layoutManager = LinearLayoutManager(context)
        rvKfClubDeals!!.adapter = kfcClubAdapter
        // The watcher receives this fragment, so it can react to edits of the code field.
        etCouponCode!!.addTextChangedListener(CouponTextWatcher(this))
        // Needs the layout manager set a few lines above; the cast would fail if rvDeals had none.
        scrollListener =
            DealsScrollListener(this, rvDeals!!.layoutManager as LinearLayoutManager)
        nsScrollview!!.setOnScrollChangeListener(scrollListener)

        val viewModelFactory: CouponViewModelFactory =
            CouponViewModelFactory(CouponRepository(ConfigSyncManager.getInstance()))
        // Scoped to this fragment. Data is fetched first, then responseLiveData is observed;
        // LiveData still delivers a value that arrived in between.
        progressiveCouponViewModel = ViewModelProvider(this, viewModelFactory).get(
            ProgressiveCouponViewModel::class.java
        )
        progressiveCouponViewModel.fetchProgressiveCouponData()
        progressiveCouponViewModel.responseLiveData
            .observe(viewLifecycleOwner, CouponPageObserver())
        // The cart's total decides which deals reach their minimum cart amount.
        progressiveCouponViewModel.cartTotalLiveData
            .observe(viewLifecycleOwner, Observer { event ->
                if (event != null && event.peekContent() != null) {
                    // peekContent reads the event without consuming it, so other observers of the
                    // same event can still handle it.
                    cartAmount = event.peekContent()!!
                    dealsAdapter.cartAmount = cartAmount
                    dealsAdapter.notifyDataSetChanged()
                }
            })

        // MenuViewModel2 is taken from the activity scope, so its controller's saved address
        // matches the one other screens see.
        val homeViewModelFactory: HomeViewModelFactory =
            HomeViewModelFactory(ProductCartHelper(ConfigSyncManager.getInstance()))
        val menuViewModel: MenuViewModel2 = ViewModelProvider(
            activity!!,
            homeViewModelFactory
        ).get<MenuViewModel2>(MenuViewModel2::class.java)
        val savedAddress: SavedAddress? = menuViewModel.controller.savedAddress
        // With no saved address, every delivery field falls back to "DELIVERY".
        if (savedAddress == null) {
            orderType = "DELIVERY"
            deliveryTypeName = "DELIVERY"
            dealsAdapter.deliveryType = "DELIVERY"
        } else {
            // Example: deliveryType 1 with a store whose addressSubType is "carhop" gives
            // orderType "PICKUP" and deliveryTypeName "CARHOP". A deliveryType outside 1, 2, 4 and
            // 5 leaves both fields unchanged, and the adapter receives that value.
            if (savedAddress.deliveryType == 2) {
                orderType = "DELIVERY"
                deliveryTypeName = "DELIVERY"
            } else if (savedAddress.deliveryType == 1) {
                orderType = "PICKUP"
                deliveryTypeName =
                    if ((savedAddress.store != null) && savedAddress.store.addressSubType.equals(
                            "CARHOP",
                            ignoreCase = true
                        )
                    ) "CARHOP" else "STORE"
            } else if (savedAddress.deliveryType == 4) {
                orderType = "DINEIN"
                deliveryTypeName = "DINEIN"
            } else if (savedAddress.deliveryType == 5) {
                orderType = "DRIVETHRU"
                deliveryTypeName = "DRIVETHRU"
            }
            dealsAdapter.deliveryType = deliveryTypeName
        }

        // The holder gets a CartController before the view model is created; applyCoupon and
        // loadDeals later read that controller through couponViewModel.cartController.
        val viewModelFactory2: CouponViewModelFactoryHolder = CouponViewModelFactoryHolder()
        viewModelFactory2.cartController = CartController(ConfigSyncManager.getInstance())
        couponViewModel =
            ViewModelProvider(this, viewModelFactory2).get<CouponViewModel>(CouponViewModel::class.java)
        couponViewModel.setScreenName("CouponPage")
        analyticsTracker = ViewModelProvider(
            activity!!,
            ServiceFactory.createCartViewModelFactory()
        ).get<CartViewModel>(CartViewModel::class.java)

        // Builds the voucher chain by hand: service, then repository, then use case, then view
        // model.
        val pelroliaService: LoyaltyService =
            ApiManager.Instance.getApiManagerInstance().pelroliaService
        val loyaltyVoucherRepository =
            LoyaltyVoucherRepositoryImpl(pelroliaService)
        val voucherUseCase = VoucherUseCase(loyaltyVoucherRepository)
        loyaltyVoucherViewModel = LoyaltyVoucherViewModel(voucherUseCase)

        // These observers use viewLifecycleOwner as lifecycle owner. They are removed when the
        // view is destroyed, so a recreated view registers them only once.
        couponViewModel.promotionsData.observe(viewLifecycleOwner, PromotionObserver(this))
        // Vouchers are requested only for a logged-in loyalty user. Other users see only the deals
        // list.
        if (couponViewModel.sessionManager.isLoggedIn() && loyaltyVoucherViewModel.isLoyaltyUser()) {
            loyaltyVoucherViewModel.callVoucherList()
                .observe(viewLifecycleOwner, VouchersObserver(this))
        }

        analyticsTracker.appDataSource.getCartItems()
            .observe(viewLifecycleOwner, ObserverCallback(this, 1))
        // Receives the result of the validation that applyCoupon starts.
        couponViewModel.couponCarts.observe(viewLifecycleOwner, CouponValidationObserver(this))
        loadDeals(true)
    }

    /**
     * Clears the stored coupon code before anything else, so a deal that is not stored below
     * leaves no old code behind.
     */
    override fun onDealClicked(position: Int, deal: Deal?) {
        PrefManager.getInstance().setCouponCode("")
        if (progressiveCouponViewModel != null) {
            progressiveCouponViewModel.isLoading.value = true
        }
        // The tier logic applies only to a deal whose couponType is "progressive" and whose
        // couponCode matches the parent promo of the loaded progressive response.
        var prog: ProgressiveCouponResponse? = progressiveCouponViewModel.response
        if (prog != null && deal != null && deal.couponType != null && deal.couponType.equals("progressive") && deal.couponCode.equals(
                prog.parentPromo?.couponCode
            )
        ) {
            var promos = prog.promoList
            var currentPromo: ProgressiveCoupon? = null
            if (promos != null) {
                // Last tier in the list whose minimum cart amount is met
                var i = promos.size - 1
                // Example: tiers with minCartAmount 50, 100 and 200 and a cartAmount of 120. The
                // scan starts at 200, which fails, then stops at 100. If no tier's minimum is met,
                // currentPromo stays null and no child id is saved.
                while (i >= 0) {
                    var hireCoupon = promos[i]
                    if (hireCoupon.minCartAmount <= cartAmount) {
                        currentPromo = hireCoupon
                        break
                    }
                    i--
                }
            }
            currentPromo?.let { progressiveCouponViewModel.saveChildCouponId(it.couponId) }
        }

        // Side menu mode: stores the code and the deal, pops this screen, clears the cached last
        // request and response together, and resets checkout before showing the success dialog.
        if (fromSideMenu) {
            if (deal != null) {
                PrefManager.getInstance().setCouponCode(deal.couponCode)
            } else {
                PrefManager.getInstance().setCouponCode("")
            }
            PrefManager.getInstance().setSelectedDeal(deal)
            val manager = parentFragmentManager
            manager.popBackStack()
            ConfigSyncManager.getInstance().networkRepository.lastResponse = null
            ConfigSyncManager.getInstance().networkRepository.lastRequest = null
            host.resetCheckout()

            DialogUtils.showPaymentSuccessDialog(
                activity,
                CheckoutUtils.findCountryByCode(PrefManager.getCountry())?.couponConfig,
                false,
                0f,
                false,
                deal,
                CouponDialogListener(this)
            )

            couponViewModel.trackCouponSelected(null,position, deal!!.couponCode, "sidemenu_clicked_from_list", "")
            couponViewModel.trackCouponClick("SideMenu", deal)
        } else {
            couponViewModel.trackCouponSelected(null,position, deal!!.couponCode, "clicked_from_list", "")
            couponViewModel.trackCouponClick("Cart", deal)
            host.onDealAddedToCart(deal)
        }
    }

    /**
     * Clears the saved child coupon id and code first, so a tier chosen earlier for a progressive
     * deal does not carry over to a voucher.
     */
    override fun onVoucherClicked(voucher: Voucher) {
        progressiveCouponViewModel.saveChildCouponId(null)
        progressiveCouponViewModel.saveChildCouponCode(null)
        // Mirrors the side menu path of onDealClicked, but stores only the voucher's code and
        // shows the coupon success dialog instead.
        if (fromSideMenu) {
            PrefManager.getInstance().setCouponCode(voucher.couponCode)
            val manager = parentFragmentManager
            manager.popBackStack()
            ConfigSyncManager.getInstance().networkRepository.lastResponse = null
            ConfigSyncManager.getInstance().networkRepository.lastRequest = null
            host.resetCheckout()
            DialogUtils.showCouponSuccessDialog(
                activity,
                CheckoutUtils.findCountryByCode(PrefManager.getCountry())?.couponConfig,
                OfferDialogListener(this)
            )
        } else {
            host.onVoucherSelected(voucher)
        }
    }



    /**
     * Locks the field and sets the button to remove with couponApplied true, so the next tap on
     * tv_apply takes the reset branch.
     */
    fun showInvalidCoupon() {
        couponLoading = false
        ivClearCouponCode!!.visibility = View.GONE
        tvApply!!.text = getString(R.string.remove)
        etCouponCode!!.isEnabled = false
        couponApplied = true
        if ((etCouponCode != null) && (etCouponCode!!.text != null)) analyticsTracker!!.trackCouponResult(
            "CouponPage",
            etCouponCode!!.text.toString(),
            "invalid",
            null
        )
        tvCouponInvalid!!.visibility = View.VISIBLE
        tvCouponInvalid!!.text = getString(R.string.coupon_not_valid)
    }

    /**
     * INVISIBLE rather than GONE, so the list and the error container keep their layout space
     * while hidden.
     */
    fun toggleErrorView(flag: Boolean) {
        rvDeals!!.visibility = if (flag) View.INVISIBLE else View.VISIBLE
        clErrorContainer!!.visibility = if (flag) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Tracks the result only when the tag is "1", then clears the tag, so one apply produces at
     * most one "typed_manually" event. A null text is tracked as an empty code.
     */
    fun onManualCouponEntered(promotionModel: CartValidationResModel?, screen: String?) {
        if (etCouponCode != null && (etCouponCode!!.tag != null && etCouponCode!!.tag == "1")) {
            etCouponCode!!.tag = null
            var code = if (etCouponCode!!.text == null) "" else etCouponCode!!.text.toString()
                .trim { it <= ' ' }
            couponViewModel.trackCouponSelected(promotionModel,0, code, "typed_manually", screen)
        }
    }

    /**
     * Shows progress and marks loading, then hands the trimmed code, orderType and cartTables to
     * the validation callback. The callback runs when the menu config call returns.
     */
    fun applyCoupon() {
        showProgressDialog()
        couponLoading = true
        val viewModel = couponViewModel
        val code = etCouponCode!!.text.toString().trim { it <= ' ' }
        val repository = viewModel.cartController
        val address: SavedAddress? = repository.context.prefManager.getSavedAddress()
        // Store id comes from the selected store, else from the delivery address
        val storeId = if (address != null && address.store != null) address.store.storeId
        else if (address != null && address.address != null) address.address.storeId else 0
        // Example: a saved address with a store uses that store's id; an address with only a
        // delivery address uses the address's storeId; no saved address sends 0. The address type
        // label defaults to an empty string.
        DPODAdpRepo(repository.context.adpDataManager).hitMenuConfigApi(
            storeId,
            repository.getAddressTypeLabel(address).orEmpty(),
            CouponCartValidationCallback(viewModel, orderType, cartTables, code)
        )
    }

    /**
     * Each call builds a new LiveData for one page and attaches it to promotionsData.
     */
    fun loadDeals(isShowdialog: Boolean) {
        if (isShowdialog) {
            showProgressDialog()
        }
        val viewModel = couponViewModel
        val controller = viewModel.cartController
        val liveData = MutableLiveData<Result<PromotionModel>>()
        val page = controller.pageNumber
        // When pageNumber is -1, no placeholder is emitted and no request is made. The new source
        // still gets added but never emits.
        if (page != -1) {
            if (page != 1) {
                // Pages after the first emit a placeholder row marked as loading
                val model = PromotionModel()
                val list = ArrayList<Deal>()
                val deal = Deal()
                deal.viewType = 1
                list.add(deal)
                model.setLoading(true)
                model.setDeal(list)
                // The placeholder is set right away, before the request returns, so the list shows
                // the loading row first. The request's result then replaces it through the same
                // LiveData.
                liveData.value = Result(model, Result.Status.SUCCESS)
            }
            // Reads pageNumber again at call time, not the page value captured above.
            PromotionsADPRepo(controller.context.adpDataManager)
                .getPromotionsList(controller.pageNumber, ResponseListener { result -> liveData.value = result })
        }
        // Each call adds another source to promotionsData, one per page load; a failed page
        // reaches the screen as null.
        viewModel.promotionsData.addSource(liveData) { result ->
            viewModel.promotionsData.value = if (result != null && result.isSuccessful) result.data else null
        }
    }
}
