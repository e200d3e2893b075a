package com.sydevan.me.ui.home.menu.cart

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.sydevan.me.App
import com.sydevan.me.data.model.ApplyCoupon
import com.sydevan.me.data.model.DetailProductCustomizationCart
import com.sydevan.me.data.model.ExploreMenu
import com.sydevan.me.data.model.TagInfo
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCoupon
import com.sydevan.me.data.model.suggestion.AddOnsCartItem
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.menu.progressive_coupon.ProgressiveCouponViewModel
import com.sydevan.me.util.DialogUtils
import com.sydevan.me.util.GlideWrapper

import com.sydevan.me.util.treasure_data.TreasureDataManager
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.kfc.qatar.R
import com.pelrolia.sdk.data.remote.ApiManager
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.model.Amount
import com.torlevex.api.model.OptionalGoGreenConfig
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.cart.CartBilling
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.cartModel.FreeItems
import com.torlevex.api.model.config.GoGreenConfig
import com.torlevex.api.model.promotions.Deal
import com.torlevex.api.repo.DPODAdpRepo
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayDeque
import java.util.Locale
import androidx.lifecycle.Observer
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener
import com.torlevex.api.model.ICartItem
import com.torlevex.api.model.base.Event
import lib.common.shared.support.core.internal.AddNumberObserver
import lib.common.shared.support.core.internal.AnalyticsTracker
import lib.common.shared.support.core.internal.AnalyticsTracker3
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.BaseCallbacks
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.CartCheckoutCallback
import lib.common.shared.support.core.internal.CheckoutManager
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.CartObserver
import lib.common.shared.support.core.internal.CartInstructionObserver
import lib.common.shared.support.core.internal.PrefWriter

import lib.common.shared.support.core.internal.CodecKeys
import com.sydevan.me.ui.home.menu.cart.CartFailureObserver
import com.sydevan.me.ui.home.menu.cart.CartValidationObserver
import lib.common.shared.support.core.internal.CartViewModel
import lib.common.shared.support.core.internal.ConfigManager
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.CouponRepository
import lib.common.shared.support.core.internal.CouponViewModelFactory
import lib.common.shared.support.core.internal.FragmentObserver
import lib.common.shared.support.core.internal.FragmentObserver2
import lib.common.shared.support.core.internal.FragmentObserver3
import lib.common.shared.support.core.internal.HomeDataRepository
import lib.common.shared.support.core.internal.HomeViewModelFactory
import lib.common.shared.support.core.internal.ProductCartHelper
import lib.common.shared.support.core.internal.LanguageHelper
import lib.common.shared.support.core.internal.LocaleManager2
import androidx.lifecycle.MutableLiveData
import lib.common.shared.support.core.internal.MenuViewModel2
import lib.common.shared.support.core.internal.NetworkUtils2
import androidx.core.content.ContextCompat
import lib.common.shared.support.core.internal.ObserverDispatcher3
import lib.common.shared.support.core.internal.ServiceFactory
import lib.common.shared.support.core.internal.SwitchObserver
import lib.common.shared.support.core.internal.TextFormatUtils
import lib.common.shared.support.core.internal.TimeUtils
import lib.common.shared.support.core.internal.ViewUtils
import lib.common.shared.support.core.internal.WindowHelper

open class CartFragment : BaseFragment2(), CartAdapter.CartHost
{
    // Contract for the context the fragment attaches to; onAttach throws IllegalStateException
    // when the context does not implement it. In this class the host is asked to go back, open the
    // menu, edit the cart, switch to delivery, proceed to checkout and react to a changed
    // free-item pick.
    interface CartCallbacks : BaseCallbacks {
        fun editCart(cartValidation: CartValidationResModel?)
        fun applyDeal(deal: Deal?)
        fun onCartCleared()
        fun updateCartCount(count: Int, total: Float, isEmpty: Boolean)
        fun addTagToItem(item: CartTable, tagInfo: TagInfo)
        fun onCartRefreshed()
        fun openExploreMenu()
        fun removeCartItem(item: CartTable)
        fun editCustomization(item: DetailProductCustomizationCart)
        fun showCouponDialog()
        fun onFreeItemsUpdated()
        fun onCouponRemoved()
        /**
         * Receives the bill amounts, the VAT amount, an order mode taken from entryMode (1 is
         * passed as 3, other values as they are), and the hash, Firestore flag and full validation
         * of the last cart check.
         */
        fun proceedToCheckout(
            amountList: List<*>?, vat: Amount?, orderMode: Int,
            hash: String?, isFirestoreEnabled: Boolean, cartValidation: CartValidationResModel?
        )
        /**
         * couponChanged is the progressive coupon view model's couponChanged value at the moment
         * back is tapped, or false when that value or the view model is null.
         */
        fun navigateBack(couponChanged: Boolean)
        fun termsConditionClicked()
        fun switchToDelivery()
    }

    // ButterKnife.bind in onCreateView fills this and the other view fields, setting the plain
    // field that @JvmField exposes. All of them are read with !!, so they may only be touched
    // while the view exists.
    @JvmField
    @BindView(R.id.iv_back)
    var ivBack: AppCompatImageButton? = null

    @JvmField
    @BindView(R.id.tv_cart)
    var tvCart: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.rl_cart_container)
    var rlCartContainer: RelativeLayout? = null

    @JvmField
    @BindView(R.id.tv_items)
    var tvItems: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.tv_explore_menu)
    var tvExploreMenu: AppCompatButton? = null

    @JvmField
    @BindView(R.id.rv_cart)
    var rvCart: RecyclerView? = null

    @JvmField
    @BindView(R.id.tv_edit)
    var tvEdit: AppCompatTextView? = null

    // Visible only when the savings visibility preference is 1; the same preference decides
    // whether tvAddToCart is centred.
    @JvmField
    @BindView(R.id.tv_saved)
    var tvSaved: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.tv_no_of_cart_items)
    var tvNoOfCartItems: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.tv_price)
    var tvPrice: AppCompatTextView? = null

    // The place-order bar: processCartValidation and disableCheckout swap its background and
    // enabled state, and a click on it runs onPlaceOrderClicked.
    @JvmField
    @BindView(R.id.cl_view_cart)
    var clViewCart: ConstraintLayout? = null

    // Shows either place_order with a trailing arrow or retry without an icon; the retry form is
    // set after a failed validation and for entryMode 1.
    @JvmField
    @BindView(R.id.tv_add_to_cart)
    var tvAddToCart: AppCompatTextView? = null

    // Parent ConstraintLayout whose constraints setAddToCartLayout clones and re-applies to move
    // tvAddToCart.
    @JvmField
    @BindView(R.id.cons_add_to_cart)
    var consAddToCart: ConstraintLayout? = null

    // Shimmer is started when checkout is enabled and stopped in disableCheckout.
    @JvmField
    @BindView(R.id.shimmer_layout)
    var shimmerFrameLayout: ShimmerFrameLayout? = null

    @JvmField
    @BindView(R.id.tv_items_label)
    var tvItemsLabel: AppCompatTextView? = null

    // Minimum-order banner, shown or hidden by updateMinOrderMessage.
    @JvmField
    @BindView(R.id.tv_mov)
    var tvMov: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.cl_cart)
    var clCart: ConstraintLayout? = null

    @JvmField
    @BindView(R.id.cl_empty_error_container)
    var clEmptyErrorContainer: ConstraintLayout? = null

    @JvmField
    @BindView(R.id.iv_product_image)
    var ivProductImage: AppCompatImageView? = null

    @JvmField
    @BindView(R.id.tv_error_title)
    var tvErrorTitle: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.tv_error_desc)
    var tvErrorDesc: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.iv_item_not_found)
    var ivItemNotFound: AppCompatImageView? = null

    // Binding returned by ButterKnife.bind in onCreateView.
    var unbinder: Unbinder? = null
    // Activity-scoped through ViewModelProvider in onViewCreated, so it outlives this fragment's
    // view; code that can run earlier, such as onCartValidationFailed, checks isInitialized first.
    lateinit var cartViewModel: CartViewModel
    // Activity-scoped MenuViewModel2 built with HomeViewModelFactory; this class only observes its
    // imageEvent.
    lateinit var savedAddressViewModel: MenuViewModel2
    // Constructed directly in onViewCreated rather than through ViewModelProvider, so each new
    // view gets a fresh instance.
    lateinit var loyaltyViewModel: LoyaltyRewardsOfferViewModel
    // Activity-scoped and set in onCreate; many methods read it with !!, so they assume onCreate
    // has run.
    @JvmField var progressiveCouponViewModel: ProgressiveCouponViewModel? = null
    // Rows of the cart. validateCart does nothing while this is null, and the dealLiveData
    // observer waits for it before refreshing. processCartValidation edits rows in place to flag
    // unavailable products.
    @JvmField var cartTables: MutableList<CartTable>? = null
    @JvmField var addOnsItem: AddOnsCartItem? = null
    // Coupon code sent with each validation. Starts empty, is restored from preferences in
    // onViewCreated and is changed through setCouponCode so preferences, deal and free items
    // follow.
    @JvmField var couponCode: String? = ""
    // Deal matching couponCode; setCouponCode saves it to preferences whenever the code is not
    // empty, so it has to be set before that call.
    @JvmField var appliedDeal: Deal? = null
    // The whole set of items a coupon offers, kept when a pick is confirmed and written to the
    // shared repository by setFreeItems.
    @JvmField var freeItems: FreeItems? = null
    // The pick from freeItems, restored from the shared repository in onViewCreated and passed to
    // every list redraw.
    @JvmField var selectedFreeItems: FreeItems? = null
    // The open free-item sheet; cleared when the sheet is confirmed or dismissed.
    @JvmField var bottomSheet: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    @JvmField var snackbar: Snackbar? = null
    // Taken from the "data" argument. 1 puts the button in the retry state when the view is
    // created and is sent to checkout as order mode 3; the value goes back to 0 after checkout.
    @JvmField var entryMode = 0
    // Set by validateCart while isFirstLoad holds and cleared when an answer or a failure arrives;
    // a place-order tap in that state only shows progress and sets hasLoadedCart.
    @JvmField var isCartLoading = false
    // Named apart from Fragment.getHost() on the JVM; Java callers read the field.
    @get:JvmName("getCartHost")
    lateinit var host: CartCallbacks
    // Set when reloadCart finds no connection, so a later reloadCart, or a place-order tap that
    // needs a refresh, retries once a connection exists.
    @JvmField var pendingLocationCheck = false
    lateinit var cartAdapter: CartAdapter
    // Bill lines of the last validation; null until the first one, and updateMinOrderMessage and
    // onPlaceOrderClicked do nothing without them.
    @JvmField var amounts: List<Amount>? = null
    // Last validation answer; several methods read it with !! only after a null check on a local
    // copy.
    @JvmField var cartValidation: CartValidationResModel? = null
    @JvmField var optionalGoGreenConfig: OptionalGoGreenConfig? = null
    @JvmField var potentialEarning: LoyaltyPotentialEarningResponse? = null
    @JvmField var isLoading = false
    @JvmField var goGreenConfig: GoGreenConfig? = null
    // The exhausted-coupon dialog is only built while this is null.
    @JvmField var couponExhaustDialog: Dialog? = null
    // Review-cart dialog from processCartValidation; onCartValidationFailed sets it back to null.
    @JvmField var reviewDialog: Dialog? = null
    // The coupon-not-applied dialog is only built while this is null, so repeated taps do not
    // stack copies.
    @JvmField var couponNotAppliedDialog: Dialog? = null
    @JvmField var isCouponChecked = false
    // Set by updateOrderType before each validation and sent with it; fetchPotentialEarning falls
    // back to it when the saved store has no address sub type.
    @JvmField var orderType: String? = null
    // While true, validateCart marks the cart as loading and processCartValidation shows the
    // review dialog even when another fragment fills the full-menu container.
    @JvmField var isFirstLoad = true

    // Each refresh request is queued; only the first one starts a validation
    @JvmField val pendingRequests = ArrayDeque<Boolean>()
    @JvmField var shouldRefresh = true
    // True when the fragment was opened with the "data" argument or with REORDER_DATA true;
    // refreshCart then skips the progress dialog, and the value is sent to fetchMenuConfig. A
    // place-order tap sets it back to false.
    @JvmField var fromReorder = false

    // 1 while the cart is being edited, 2 once editing is done
    @JvmField var editState = 0
    // False on each view creation, true once a validation has failed.
    @JvmField var cartReloaded = false
    // While true, a place-order tap validates instead of checking out; showPlaceOrderButton clears
    // it and a failed validation sets it again.
    @JvmField var needsCartRefresh = true
    // Records a place-order tap that arrived while the cart was loading.
    @JvmField var hasLoadedCart: Boolean = false
    // Set for a validation whose deal is a surprise coupon not yet handled; processCartValidation
    // clears it after one pass.
    @JvmField var showSurpriseCoupon: Boolean = false
    // Sent to fetchMenuConfig. onViewCreated sets it from the saved apply-later time, and
    // setCouponCode turns it off once a surprise deal is the applied or validated one.
    @JvmField var canShowSurprise: Boolean = true
    // Once true, later validations no longer start the surprise-deal flow.
    @JvmField var surpriseShown: Boolean = false
    @JvmField var isReorderPending: Boolean = false
    // Set by removeCoupon; starts true.
    @JvmField var clearCouponPending: Boolean = true
    // Set when the server confirms a surprise deal; from then on checkFreeItems does nothing.
    @JvmField var surpriseCouponApplied: Boolean = false
    @JvmField var savedProductIndex = -1
    // Every click through onViewClicked sets this to false.
    @JvmField var isEditMode = false
    // Coupon code passed in the LOYALTY_COUPON argument; onViewCreated applies it, asking first
    // when a different code is in use.
    @JvmField var loyaltyCouponCode: String? = ""
    // The list position of a progressive tier being applied; -1 when none is.
    @JvmField var pendingCategoryId = -1

    // Static helpers exposed to Java through @JvmStatic.
    companion object {
        /**
         * Puts the screen in the retry state after a failed validation: the button reads retry
         * without an icon, needsCartRefresh makes the next tap validate again, and isCartLoading
         * is cleared so that tap is not parked. The views are left alone when the fragment has no
         * activity or view, since the bound fields would be null; cartReloaded is set either way.
         * The home data reset runs only once the cart view model exists.
         */
        @JvmStatic
        fun onCartValidationFailed(fragment: CartFragment) {
            fragment.cartReloaded = true
            if (fragment.activity != null && fragment.view != null) {
                if (fragment::cartViewModel.isInitialized) {
                    fragment.cartViewModel.appDataSource.context.homeDataRepository.reset()
                }
                fragment.reviewDialog = null
                fragment.clViewCart!!.isEnabled = true
                fragment.needsCartRefresh = true
                fragment.isCartLoading = false
                fragment.tvAddToCart!!.text = fragment.getString(R.string.retry)
                fragment.tvAddToCart!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                fragment.tvSaved!!.visibility =
                    if (PrefManager.getInstance().getSavingsVisibility() == 1) View.VISIBLE else View.GONE
                fragment.setAddToCartLayout(PrefManager.getInstance().getSavingsVisibility() != 1)
                fragment.tvPrice!!.visibility = View.VISIBLE
            }
        }

        /**
         * Returns the first SHIPPING amount, compared case-sensitively, or 0 for a null list or
         * when none is found. Every element must be an Amount or the cast throws. For [SUB_TOTAL
         * 30, SHIPPING 5, SHIPPING 7] the result is 5.
         */
        @JvmStatic
        fun getShippingAmount(list: List<*>?): Float {
            if (list != null) {
                for (i in list.indices) {
                    if ((list[i] as Amount).type.equals("SHIPPING")) {
                        return (list[i] as Amount).amount
                    }
                }
            }
            return 0.0f
        }

        /**
         * Returns the first amount typed DISCOUNT or REWARD_DISCOUNT, or 0 when the model or its
         * amounts are null or neither type occurs. With [SUB_TOTAL 40, REWARD_DISCOUNT 6] it gives
         * 6.
         */
        @JvmStatic
        fun getDiscountAmount(model: CartValidationResModel?): Float {
            if (model != null && model.amounts != null) {
                for (i in model.amounts.indices) {
                    if ((model.amounts[i] as Amount).type.equals("DISCOUNT")
                        || (model.amounts[i] as Amount).type.equals("REWARD_DISCOUNT")
                    ) {
                        return (model.amounts[i] as Amount).amount
                    }
                }
            }
            return 0.0f
        }

        // Sub total minus the last amount whose action is "subtract"
        @JvmStatic
        fun getSubTotalAfterDiscount(list: List<*>): Float {
            var subTotal = 0.0f
            var deduction = 0.0f
            // Each matching entry overwrites the earlier value, so only the last SUB_TOTAL and the
            // last subtract entry count. For [SUB_TOTAL 40, DISCOUNT 5 subtract, REWARD_DISCOUNT 3
            // subtract] the result is 40 - 3 = 37; a list without SUB_TOTAL gives 0 minus the
            // deduction.
            for (i in list.indices) {
                if ((list[i] as Amount).type.equals("SUB_TOTAL")) {
                    subTotal = (list[i] as Amount).amount
                }
                if ((list[i] as Amount).action.equals("subtract")) {
                    deduction = (list[i] as Amount).amount
                }
            }
            return subTotal - deduction
        }
    }

    // Takes one validation answer. silent runs the same update without the review, coupon and
    // surprise dialogs of processCartValidation and refetches the progressive coupons. The
    // progressive applied dialog, requested by applyProgressiveCoupon, appears only for a
    // non-silent answer whose coupon was applied; nothing happens once the fragment has no
    // activity.
    fun onCartValidated(silent: Boolean, model: CartValidationResModel) {
        if (activity != null) {
            cartValidation = model
            // Coupon fields are brought in line with the server first, so the redraw in
            // processCartValidation passes the server's code and deal.
            updateAppliedDeal(model)
            processCartValidation(silent, model)
            PrefManager.getInstance().setCartUpdatedAt(model.cartUpdatedAt)
            isCartLoading = false
            // The button switches to place order only when the answer holds at least one item.
            if (model.items != null && model.items.size > 0) {
                showPlaceOrderButton()
            }
            if (silent) {
                fetchProgressiveCoupons()
            }
            if (model.couponApplied == 0) {
                progressiveCouponViewModel!!.showAppliedDialog = false
            }
            val viewModel = progressiveCouponViewModel!!
            // The flag is cleared before the dialog opens, so one apply gives one dialog. The
            // free-item flag is true only with a deal and a non-empty free item list.
            if (viewModel.showAppliedDialog && !silent) {
                viewModel.showAppliedDialog = false
                DialogUtils.showPaymentSuccessDialog(
                    context, CheckoutUtils.findCountryByCode(PrefManager.getRegionCode())?.couponConfig, true, getDiscountAmount(model),
                    model.deal != null && model.freeItems != null
                            && model.freeItems.freeItemDbDtoList != null
                            && model.freeItems.freeItemDbDtoList.size > 0,
                    model.deal,
                    object : DialogUtils.DialogActionListener {
                        override fun onConfirm() {}

                        override fun onCancel() {}
                    }
                )
            }
        }
    }

    // Applies one tier of a progressive coupon: the tier's id and code go to the view model,
    // appliedDeal becomes the tier itself, the cart's coupon code becomes the parent promo's code,
    // and the cart is validated again. Without a loaded response or parent promo nothing changes.
    // The applied-dialog flag is set last and is read by onCartValidated when the answer is
    // handled.
    fun applyProgressiveCoupon(coupon: ProgressiveCoupon) {
        val response = progressiveCouponViewModel!!.response
        if (response != null && response.parentPromo != null) {
            progressiveCouponViewModel!!.saveChildCouponId(coupon.couponId)
            progressiveCouponViewModel!!.saveChildCouponCode(coupon.couponCode)
            appliedDeal = coupon
            setCouponCode(response.parentPromo!!.couponCode)
            refreshCart()
            progressiveCouponViewModel!!.showAppliedDialog = true
        }
    }

    // Turns a validation answer into screen state: stores amounts and the model, redraws the list,
    // then, unless silent, shows the review, exhausted-coupon, surprise-coupon or deal dialogs the
    // answer calls for, and finally enables or disables checkout and updates the price and the
    // minimum-order banner. A getSubCategoryErrorCode result of -1 is treated as no error
    // throughout.
    fun processCartValidation(silent: Boolean, model: CartValidationResModel) {
        amounts = model.amounts
        cartValidation = model
        val adapter = cartAdapter
        val usedCouponCode = model.usedCouponCode
        // The adapter gets the model and the used code directly as well as through
        // applyCartUpdate.
        adapter.cartValidation = model
        adapter.appliedCoupon = usedCouponCode
        cartAdapter.applyCartUpdate(
            cartTables, addOnsItem, couponCode, cartValidation, selectedFreeItems, cartViewModel.addInstructionModel,
            goGreenConfig, optionalGoGreenConfig, loyaltyViewModel.isLoyaltyUser(), potentialEarning,
            progressiveCouponViewModel!!.response
        )
        if (!silent) {
            val validation = cartValidation!!
            // Any code other than -1 means rows need review: unavailable rows are flagged and the
            // list redrawn, then the review dialog may open.
            if (CheckoutManager.getSubCategoryErrorCode(validation, cartTables ?: emptyList()) != -1) {
                // An item with errCode 0 is one the store cannot serve.
                if (cartViewModel.hasSuccessfulResponse(validation.items)) {
                    val tables = cartTables
                    for (index in 0 until validation.items.size) {
                        try {
                            // Each item is converted from Gson's JsonObject to JSONObject through
                            // its string form. An item without errCode or id raises JSONException
                            // and is skipped; the casts expect integer values.
                            val item = JSONObject((validation.items[index] as JsonObject).toString())
                            if ((item.get("errCode") as Int) == 0) {
                                // Every row with the matching productId is flagged, so two rows of
                                // the same product are both marked. cartTables must be non-null
                                // here.
                                for (tableIndex in 0 until tables!!.size) {
                                    if ((item.get("id") as Int) == tables[tableIndex].productId) {
                                        tables[tableIndex].setNotAvailable(true)
                                    }
                                }
                            }
                        } catch (e: JSONException) {
                        }
                    }
                    cartTables = tables
                    cartAdapter.applyCartUpdate(
                        tables, addOnsItem, couponCode, validation, selectedFreeItems, cartViewModel.addInstructionModel,
                        goGreenConfig, optionalGoGreenConfig, loyaltyViewModel.isLoyaltyUser(), potentialEarning,
                        progressiveCouponViewModel!!.response
                    )
                }
                // The dialog opens only while this fragment is the one in fl_full_menu_container,
                // or on first load. The make-meal status is saved under MAKE_MEAL_STATUS before it
                // opens.
                if (activity!!.supportFragmentManager.findFragmentById(R.id.fl_full_menu_container) is CartFragment
                    || isFirstLoad
                ) {
                    val makeMealStatus = validation.makeMealStatus
                    cartViewModel.appDataSource.context.prefManager.preferences.edit()
                        .putInt("MAKE_MEAL_STATUS", makeMealStatus).apply()
                    reviewDialog = DialogUtils.showConfirmDialog(
                        requireActivity(), CartReviewDialogListener(this), getString(R.string.oops),
                        getString(R.string.review_cart_description), getString(R.string.review_cart),
                        getString(R.string.dismiss)
                    )
                    CartViewModel.trackReviewCart("ViewPopup", 0L.toString(), cartViewModel.appDataSource.getAddressTypeLabel(PrefManager.getInstance().getSavedAddress()))
                }
            } else if (!TextFormatUtils.isEmpty(couponCode) && validation.couponApplied == 0 && validation.couponErrRsn != null
                && PrefManager.getInstance().getUserData() != null
            ) {
                // Runs when a code was sent but not applied, the server gave a reason and a user
                // is logged in. The exhausted dialog needs both the reasons config and a non-empty
                // COUPON_USAGE_EXHAUST message, and opens only when the reason equals
                // couponUsageExhaust.
                val reasons = PrefManager.getInstance().getCouponReasons()
                val exhaustMessage = PrefManager.getInstance().prefs.getString("COUPON_USAGE_EXHAUST", "")
                if (reasons != null && !TextFormatUtils.isEmpty(exhaustMessage)) {
                    val couponErrRsn = validation.couponErrRsn
                    if (reasons.couponUsageExhaust == couponErrRsn && couponExhaustDialog == null) {
                        couponExhaustDialog = DialogUtils.showConfirmDialog(
                            requireActivity(), object : DialogUtils.DialogActionListener {
                                // Reviewing the cart drops the used-up coupon; dismissing keeps the cart as it is.
                                override fun onConfirm() = clearCouponAndReload()

                                override fun onCancel() {}
                            }, getString(R.string.oops), exhaustMessage,
                            getString(R.string.review_cart), getString(R.string.dismiss)
                        )
                    }
                }
            }
            // The surprise branch runs for any non-silent answer that carries a surprise coupon,
            // even after the review dialog above. It logs an analytics event with the upper-cased
            // code and the subtotal after discount, then builds its own dialog at 90 percent of
            // screen width.
            if (validation.surpriseCoupon != null) {
                val subTotal = getSubTotalAfterDiscount(validation.amounts)
                if (validation.surpriseCoupon != null) {
                    val bundle = CodecKeys.bundleOf("EventCategory", "ViewSurpriseCouponPopup")
                    if (!TextFormatUtils.isEmpty(validation.surpriseCoupon.couponCode)) {
                        bundle.putString(
                            "EventAction",
                            validation.surpriseCoupon.couponCode!!.uppercase(Locale.getDefault())
                        )
                    }
                    bundle.putString("EventLabel", "CART")
                    bundle.putFloat("Price", subTotal)
                    AnalyticsTracker3.sendEvent(bundle, "ClickOnCouponApply", "Cart")
                    AnalyticsTracker3.setSurpriseRuleName(validation.surpriseCoupon.ruleName)
                }
                val context = context
                val surpriseCoupon = validation.surpriseCoupon
                val balSurpriseAmt = validation.balSurpriseAmt
                // CouponActionListener receives the apply and the put-off choices made in the
                // dialog.
                val callback = CouponActionListener(this, validation)
                if (surpriseCoupon != null) {
                    val dialog = Dialog(context!!)
                    dialog.setContentView(R.layout.layout_surprise_dialog)
                    val window: Window? = dialog.window
                    val params: WindowManager.LayoutParams = WindowHelper.getTransparentAttributes(0, window)
                    params.gravity = 17
                    params.width = (ViewUtils.getScreenWidth() * 0.9).toInt()
                    params.height = -2
                    window!!.attributes = params
                    // A one-element array shared by the apply click and the dismiss listener:
                    // apply sets it before dismissing, so the dismiss listener can tell apply from
                    // the other ways of closing.
                    val applied = booleanArrayOf(false)
                    val applyView: View = dialog.findViewById<AppCompatTextView>(R.id.tv_apply_coupon)
                    val headerView: TextView = dialog.findViewById<AppCompatTextView>(R.id.tv_dialog_header)
                    val messageView: TextView = dialog.findViewById<AppCompatTextView>(R.id.tv_dialog_msg)
                    val laterView: View = dialog.findViewById<AppCompatTextView>(R.id.btn_later)
                    val infoView: View = dialog.findViewById<AppCompatTextView>(R.id.tv_surprise_coupon_info)
                    val closeView: View = dialog.findViewById<AppCompatImageView>(R.id.iv_cross)
                    val mainImage = dialog.findViewById<AppCompatImageView>(R.id.iv_main_image)
                    // With an image URL the image is loaded with the same URL as fallback and one
                    // drawable as placeholder and error; without a URL that drawable is shown
                    // directly.
                    if (!TextFormatUtils.isEmpty(surpriseCoupon.surpriseDialogImage)) {
                        val request = GlideWrapper.Request()
                        request.url = surpriseCoupon.surpriseDialogImage
                        request.fallbackUrl = surpriseCoupon.surpriseDialogImage
                        request.placeholder = ContextCompat.getDrawable(
                            AppResources.getInstance(App.appContext).context, 2131232305
                        )
                        request.errorDrawable = ContextCompat.getDrawable(
                            AppResources.getInstance(App.appContext).context, 2131232305
                        )
                        request.cropCircle = false
                        request.into(mainImage)
                    } else {
                        mainImage.setImageResource(2131232305)
                    }
                    val language = LanguageHelper.getLanguage()
                    val dialogTitle = surpriseCoupon.surpriseDialogTitle
                    // Title and message replace the layout's text only when non-empty in the
                    // current language.
                    if (dialogTitle != null
                        && !TextFormatUtils.isEmpty(dialogTitle.getText(language))
                    ) {
                        headerView.text = dialogTitle.getText(language)
                    }
                    val dialogMessage = surpriseCoupon.surpriseDialogMessage
                    if (dialogMessage != null
                        && !TextFormatUtils.isEmpty(dialogMessage.getText(language))
                    ) {
                        // The ${DISCOUNT} placeholder is replaced by the formatted balSurpriseAmt,
                        // a space and the currency; with balSurpriseAmt 5 it becomes
                        // formatPrice(5) followed by the currency. A message without the
                        // placeholder is shown as it is.
                        messageView.text =
                            if (dialogMessage.getText(language).contains("\${DISCOUNT}"))
                                dialogMessage.getText(language).replace(
                                    "\${DISCOUNT}",
                                    TextFormatUtils.formatPrice(balSurpriseAmt) + " " + PrefManager.getInstance().getCurrency()
                                )
                            else dialogMessage.getText(language)
                    }
                    closeView.setOnClickListener { dialog.dismiss() }
                    laterView.setOnClickListener { dialog.dismiss() }
                    infoView.setOnClickListener { cartAdapter.onOfferInfoClicked(surpriseCoupon) }
                    applyView.setOnClickListener {
                        applied[0] = true
                        dialog.dismiss()
                        callback.applyDeal(surpriseCoupon)
                    }
                    // Closing the dialog any way but apply puts the surprise coupon off.
                    dialog.setOnDismissListener {
                        if (!applied[0]) callback.dismissSupriseCoupon()
                    }
                    dialog.show()
                }
            } else {
                // Without a surprise coupon and without a row error, the answer's discount deal
                // takes precedence over its normal deal.
                if (CheckoutManager.getSubCategoryErrorCode(validation, cartTables ?: emptyList()) == -1) {
                    if (validation.discountDeal != null) {
                        // Only a discount deal that was not applied, in a cart with no discount
                        // row yet, opens the discount sheet; the progress dialog shown here is
                        // hidden when the category arrives.
                        if (validation.couponApplied == 0 && validation.discountDeal != null && !hasDiscountItem()) {
                            showProgressDialog()
                            loadDiscountCategory(validation.discountDeal.categoryId)
                        }
                    } else if (validation.deal != null) {
                        // A surprise deal seen for the first time starts the one-time surprise
                        // flow below.
                        if (!surpriseShown && validation.deal.isSupriseCoupon() == 1) {
                            showSurpriseCoupon = true
                        }
                        if (showSurpriseCoupon) {
                            if (validation.couponApplied == 1) {
                                surpriseCouponApplied = true
                                // Skipped while a progressive applied dialog is pending, because
                                // onCartValidated shows that one right after this method returns.
                                if (!progressiveCouponViewModel!!.showAppliedDialog) {
                                    DialogUtils.showPaymentSuccessDialog(
                                        context, CheckoutUtils.findCountryByCode(PrefManager.getRegionCode())?.couponConfig, true,
                                        getDiscountAmount(validation),
                                        validation.deal != null && validation.freeCategoryId > 0, validation.deal,
                                        object : DialogUtils.DialogActionListener {
                                            // Closing the applied dialog goes on to the free items of the coupon.
                                            override fun onConfirm() = checkFreeItems()

                                            override fun onCancel() = checkFreeItems()
                                        }
                                    )
                                }
                            } else {
                                checkFreeItems()
                            }
                            // Both flags change after one pass, so the surprise flow runs once per
                            // fragment instance; other deals go straight to the free items.
                            showSurpriseCoupon = false
                            surpriseShown = true
                        } else {
                            checkFreeItems()
                        }
                    }
                }
            }
        }
        // Checkout is enabled only for a validation without row errors; without any validation it
        // stays disabled.
        val current = cartValidation
        if (current != null) {
            if (CheckoutManager.getSubCategoryErrorCode(current, cartTables ?: emptyList()) == -1) {
                clViewCart!!.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        AppResources.getInstance(App.appContext).context, R.drawable.view_cart_btn_bg
                    )
                )
                shimmerFrameLayout!!.startShimmer()
                tvAddToCart!!.isEnabled = true
                clViewCart!!.isEnabled = true
            } else {
                disableCheckout()
            }
        } else {
            disableCheckout()
        }
        val latest = cartValidation
        // The last bill line is taken as the total: it becomes the price text, formatted with
        // txt_product_price together with the store id, and the adapter's cartTotal. For amounts
        // 40, 5 and 45 in that order the price shows 45.
        if (latest != null && latest.amounts != null && cartValidation!!.amounts.size > 0) {
            val amount = (cartValidation!!.amounts[cartValidation!!.amounts.size - 1] as Amount).amount
            val priceFormat = AppResources.getInstance(App.appContext).getString(R.string.txt_product_price)
            tvPrice!!.text = String.format(priceFormat, TextFormatUtils.formatPrice(amount), HomeDataRepository.getStoreId())
            cartAdapter.cartTotal = amount
        }
        // Runs last because it reads the amounts stored at the start.
        updateMinOrderMessage()
    }

    // Starts a validation of the current rows; nothing is sent without rows or an activity. The
    // order type is derived from the saved address first because it goes into the request, and
    // progressive coupons are fetched against the previous cartValidation. @Synchronized uses the
    // same monitor as refreshCart.
    @Synchronized
    fun validateCart() {
        if (cartTables != null && activity != null) {
            if (isFirstLoad) {
                isCartLoading = true
            }
            updateOrderType(PrefManager.getInstance().getSavedAddress())
            fetchProgressiveCoupons()
            cartViewModel.fetchMenuConfig(couponCode, cartTables, orderType, fromReorder, entryMode, canShowSurprise)
        }
    }

    // The minimum-order banner is hidden when the subtotal after discount meets the minimum, or
    // when the bill holds a small order fee (the fee replaces the minimum). Without amounts the
    // banner is left as it is.
    fun updateMinOrderMessage() {
        if (amounts == null) return
        if (!cartViewModel.isOrderAmountAboveMinimum(getSubTotalAfterDiscount(amounts!!))
            && !amounts!!.any { it.type.equals("SMALL_ORDER_FEE", ignoreCase = true) }
        ) {
            tvMov!!.visibility = View.VISIBLE
            val deliveryType = cartViewModel.getDeliveryTypeCode()
            val movView: TextView = tvMov!!
            val noCoupon = TextFormatUtils.isEmpty(couponCode)
            val subTotal = getSubTotalAfterDiscount(amounts!!)
            // Minimum per delivery type: 2 and 3 use the stored minOrderAmount (23 when unset), 1
            // the pickup, 6 the carhop and 4 the dine-in minimum, and any other code the
            // drive-thru one. For type 1 with subtotal 15 the message compares 15 with
            // getPickupMinOrderAmount().
            val minOrder = if (deliveryType != 2 && deliveryType != 3) {
                if (deliveryType == 1) cartViewModel.appDataSource.getPickupMinOrderAmount()
                else if (deliveryType == 6) cartViewModel.appDataSource.getCarhopMinOrderAmount()
                else if (deliveryType == 4) cartViewModel.appDataSource.getDineInMinOrderAmount()
                else cartViewModel.appDataSource.getDriveThruMinOrderAmount()
            } else {
                cartViewModel.appDataSource.context.prefManager.preferences.getFloat("minOrderAmount", 23.0f)
            }
            // The discount from the validation and whether a coupon is entered go into the
            // message; a null validation counts as no discount.
            movView.text = TextFormatUtils.minCartMessage(
                subTotal, minOrder, getDiscountAmount(cartValidation),
                R.color.colorCouponNotValidText, noCoupon
            )
        } else {
            tvMov!!.visibility = View.GONE
        }
    }

    // Asks the progressive coupon view model for tiers matching the last validation. It needs the
    // feature on, login type 0 and a view model, and when the IS_NATIVE_CT_CHECK preference is
    // true the config's nativeDisplay must also be ready.
    fun fetchProgressiveCoupons() {
        val dataManager = cartViewModel.appDataSource.context
        if (dataManager.prefManager.isProgressiveCouponEnabled() && dataManager.prefManager.getLoginType() == 0
            && progressiveCouponViewModel != null
            && (!dataManager.prefManager.preferences.getBoolean("IS_NATIVE_CT_CHECK", false)
                    || ConfigManager.getInstance() != null && ConfigManager.getInstance().nativeDisplay != null
                    && ConfigManager.getInstance().nativeDisplay.isReady())
        ) {
            progressiveCouponViewModel!!.fetchCouponAfterValidation(cartValidation)
        }
    }

    // Loads the free-item category of the applied coupon so its items can be offered. It does
    // nothing after a surprise coupon was applied, without a used coupon code or a positive
    // freeCategoryId, or when rows need review.
    fun checkFreeItems() {
        if (!surpriseCouponApplied) {
            val current = cartValidation
            if (current != null && !TextFormatUtils.isEmpty(current.usedCouponCode) && cartValidation!!.freeCategoryId > 0) {
                val validation = cartValidation!!
                if (CheckoutManager.getSubCategoryErrorCode(validation, cartTables ?: emptyList()) == -1) {
                    val viewModel = cartViewModel
                    val freeCategoryId = cartValidation!!.freeCategoryId
                    val menuData = MutableLiveData<Any>()
                    val address: SavedAddress? = PrefManager.getInstance().getSavedAddress()
                    // Store id comes from the saved store, else from the saved address, else 0
                    // when nothing is saved.
                    val storeId = if (address != null && address.store != null) address.store.storeId
                    else if (address != null && address.address != null) address.address.storeId else 0
                    viewModel.fetchCategoryItems(storeId, address, freeCategoryId, menuData)
                    // A new LiveData per call, observed with the activity as owner, so the
                    // observer lives as long as the activity rather than this view, and each call
                    // adds one observer.
                    menuData.observe(activity!!, FragmentObserver2(this, 0))
                }
            }
        }
    }

    // Store id is resolved as in checkFreeItems. The observer uses the fragment as owner and hides
    // the progress dialog that processCartValidation showed before the call, even when the event
    // was already handled.
    fun loadDiscountCategory(categoryId: Int) {
        val viewModel = cartViewModel
        val menuData = MutableLiveData<Any>()
        val address: SavedAddress? = PrefManager.getInstance().getSavedAddress()
        val storeId = if (address != null && address.store != null) address.store.storeId
        else if (address != null && address.address != null) address.address.storeId else 0
        viewModel.fetchCategoryItems(storeId, address, categoryId, menuData)
        // The discount items of the category are offered in the same sheet as free items.
        menuData.observe(this, Observer { value ->
            hideProgressDialog()
            // Already-handled events do not reopen the sheet.
            val event = value as Event<*>?
            if (event != null && !event.isAlreadyHandled()) {
                openFreeItemsSelection(event.getData() as FreeItems?)
            }
        })
    }

    // Asks for the loyalty points this cart could earn; it needs a model, rows, loyalty enabled in
    // the data source and a loyalty user. The order type sent is the saved store's address sub
    // type when present, else orderType, and AddNumberObserver handles the answer.
    fun fetchPotentialEarning(model: CartValidationResModel?, list: List<CartTable>?) {
        val address = PrefManager.getInstance().getSavedAddress()
        if (model != null && list != null && cartViewModel.appDataSource.isLoyaltyEnabled && loyaltyViewModel.isLoyaltyUser()) {
            loyaltyViewModel.getPotentialEarningPoints(
                cartViewModel.buildLoyaltyEarningRequest(
                    model, list,
                    if (address != null
                        && address.store != null
                        && address.store.addressSubType != null
                    ) address.store.addressSubType
                    else orderType,
                    ""
                )
            ).observe(this, AddNumberObserver(this, 0))
        }
    }

    // Every call adds an entry, and only a call that leaves exactly one entry goes on. Three calls
    // before any entry is removed give sizes 1, 2 and 3, so only the first validates. Entries are
    // not removed in this method. Reorder flows validate without the progress dialog.
    @Synchronized
    fun refreshCart() {
        pendingRequests.add(true)
        if (pendingRequests.size > 1) {
            return
        }
        if (!fromReorder) {
            showProgressDialog()
        }
        validateCart()
    }

    // True when any row has getIsDiscountItem() equal to 1; false for a null or empty cart.
    fun hasDiscountItem(): Boolean {
        val tables = cartTables
        if (tables != null) {
            for (table in tables) {
                if (table.getIsDiscountItem() == 1) {
                    return true
                }
            }
        }
        return false
    }

    // Drops the coupon: flags couponChanged, clears it in the data source, logs removal analytics
    // labelled by the deal kind (surprise, hidden name or normal) with the upper-cased code, then
    // clears the code and revalidates. Without a validation yet, only the flags, the data source
    // and the analytics change.
    fun removeCoupon() {
        val viewModel = progressiveCouponViewModel
        if (viewModel != null) {
            viewModel.couponChanged.value = true
        }
        cartViewModel.appDataSource.clearCoupon()
        val code = couponCode
        val current = cartValidation
        val deal: Deal? = current?.deal
        val bundle = Bundle()
        if (deal != null) {
            if (deal.isSupriseCoupon() == 1) {
                bundle.putString("EventAction", "RemoveSurpriseCoupon")
                bundle.putString("Removed", "AfterCouponApply")
                bundle.putString("EventCategory", "ClickonSurpriseCouponBox")
            } else if (deal.isCouponNameHidden() == 1) {
                bundle.putString("EventAction", "RemoveHiddenCoupon")
                bundle.putString("EventCategory", "ClickonHiddenCouponBox")
            } else {
                bundle.putString("EventAction", "RemoveNormalCoupon")
                bundle.putString("EventCategory", "ClickonNormalCouponBox")
            }
        }
        if (!TextFormatUtils.isEmpty(code)) {
            bundle.putString("EventLabel", code!!.uppercase(Locale.getDefault()))
        }
        AnalyticsTracker3.sendEvent(bundle, "CouponFailure", "Cart")
        val map = HashMap<String, Any?>()
        map["coupon_name"] = code ?: ""
        map["event_action"] = "RemoveSurpriseCoupon"
        map["coupon_category"] = "ClickonSurpriseCouponBox"
        map["order_type"] = AnalyticsTracker.resolveOrderType(null)
        val cartId: String = PrefManager.getInstance().getCART_ID()
        map["cart_id"] = cartId
        TreasureDataManager.trackEvent(8, "coupon_failure", "cart", map)
        clearCouponPending = true
        if (cartValidation != null) {
            clearCouponAndReload()
            progressiveCouponViewModel!!.couponApplied = false
        }
    }

    // Leaving edit mode stores the first cart row's id as the current cart id and shows the
    // instructions as chips again. An empty cart skips the id step.
    fun finishEditing() {
        editState = 2
        AnalyticsTracker3.trackEvent("Cart", "Done")
        val tables = cartTables
        if (tables != null && tables.size > 0) {
            val id = cartTables!![0].id
            val prefManager = cartViewModel.appDataSource.context.prefManager
            // The id is stored as a string under CURRENT_CART_ID; loadInstructions gets true here
            // and false in startEditing.
            PrefWriter.putString(prefManager.preferences, "CURRENT_CART_ID", id.toString())
            cartViewModel.loadInstructions(cartTables!![0].id.toLong(), true)
        }
    }

    // Enters edit mode and loads the first row's instructions with false. The cart must hold at
    // least one row, as cartTables!![0] throws otherwise.
    fun startEditing(label: String?) {
        editState = 1
        cartViewModel.loadInstructions(cartTables!![0].id.toLong(), false)
        AnalyticsTracker3.trackEvent("Cart", label)
        ViewUtils.hideKeyboard(requireActivity())
    }

    // Without a saved address the cart refreshes right away; otherwise it waits for a connection
    fun reloadCart() {
        // With a saved address or an earlier offline attempt, an offline call only sets
        // pendingLocationCheck, and the next call with a connection clears it and refreshes. With
        // neither, refreshCart runs even offline.
        if (PrefManager.getInstance().getSavedAddress() != null || pendingLocationCheck) {
            if (NetworkUtils2.isConnected()) {
                pendingLocationCheck = false
                refreshCart()
            } else {
                pendingLocationCheck = true
            }
        } else {
            refreshCart()
        }
    }

    // Clearing the code through setCouponCode also clears free items, the deal and the stored deal
    // before the cart is validated again.
    fun clearCouponAndReload() {
        setCouponCode("")
        progressiveCouponViewModel!!.couponApplied = false
        refreshCart()
    }

    // Clears the progressive selection and redraws the list without a new validation.
    fun resetProgressiveCoupon() {
        val viewModel = progressiveCouponViewModel
        if (viewModel != null) {
            viewModel.couponChanged.value = true
        }
        progressiveCouponViewModel!!.updateCouponSelection(null, false, false, false)
        cartAdapter.applyCartUpdate(
            cartTables, addOnsItem, couponCode, cartValidation, selectedFreeItems, cartViewModel.addInstructionModel,
            goGreenConfig, optionalGoGreenConfig, loyaltyViewModel.isLoyaltyUser(), potentialEarning,
            progressiveCouponViewModel!!.response
        )
    }

    // Central setter for the coupon. An empty code first drops the free-item pick, then code and
    // preference are saved. Surprise display is turned off when the applied deal or the last
    // validation's deal is a surprise coupon. A non-empty code stores appliedDeal in preferences;
    // an empty one clears the applied-dialog flag, dealLiveData, appliedDeal and the stored deal,
    // and redraws.
    fun setCouponCode(code: String?) {
        if (TextFormatUtils.isEmpty(code)) {
            setFreeItems(null)
        }
        couponCode = code
        val deal = appliedDeal
        if (deal == null || deal.isSupriseCoupon() != 1) {
            val current = cartValidation
            if (current != null && current.deal != null && cartValidation!!.deal.isSupriseCoupon() == 1) {
                canShowSurprise = false
            }
        } else {
            canShowSurprise = false
        }
        PrefManager.getInstance().setCouponCode(code)
        if (!TextFormatUtils.isEmpty(code)) {
            PrefManager.getInstance().setAppliedDeal(appliedDeal)
        } else {
            progressiveCouponViewModel!!.showAppliedDialog = false
            // The dealLiveData observer ignores null, so clearing it here does not start a
            // refresh.
            cartViewModel.dealLiveData.value = null
            appliedDeal = null
            PrefManager.getInstance().saveObject(null, "deal")
            cartAdapter.applyCartUpdate(
                cartTables, addOnsItem, code, cartValidation, selectedFreeItems, cartViewModel.addInstructionModel,
                goGreenConfig, optionalGoGreenConfig, loyaltyViewModel.isLoyaltyUser(), potentialEarning,
                progressiveCouponViewModel!!.response
            )
        }
    }

    // Copies the server's coupon choice: an applied coupon gives the deal and usedCouponCode,
    // otherwise a discount deal gives itself and its own code, otherwise a deal gives itself with
    // usedCouponCode. With none of these the coupon fields stay as they were. appliedDeal is set
    // before setCouponCode so the right deal is saved.
    fun updateAppliedDeal(model: CartValidationResModel) {
        if (model.couponApplied == 1) {
            val deal = model.deal
            val usedCouponCode = model.usedCouponCode
            appliedDeal = deal
            couponCode = usedCouponCode
            setCouponCode(usedCouponCode)
        } else if (model.discountDeal != null) {
            val discountDeal = model.discountDeal
            val discountCode = model.discountDeal.couponCode
            appliedDeal = discountDeal
            couponCode = discountCode
            setCouponCode(discountCode)
        } else if (model.deal != null) {
            val deal = model.deal
            val usedCouponCode = model.usedCouponCode
            appliedDeal = deal
            couponCode = usedCouponCode
            setCouponCode(usedCouponCode)
        }
    }

    // Greys out the place-order bar: select_background, shimmer stopped, bar and button disabled.
    fun disableCheckout() {
        clViewCart!!.setBackgroundDrawable(
            ContextCompat.getDrawable(
                AppResources.getInstance(App.appContext).context, R.drawable.select_background
            )
        )
        shimmerFrameLayout!!.stopShimmer()
        clViewCart!!.isEnabled = false
        tvAddToCart!!.isEnabled = false
    }

    // Derives the order type sent with the validation. Without an address the default pickup type
    // is used, with STORE and CARHOP sent as PICKUP. Address codes map 1 to PICKUP, 2 and 3 to
    // DELIVERY, 4 to DINEIN and 5 to DRIVETHRU; any other code keeps the previous orderType, so 6
    // after a pickup leaves PICKUP.
    fun updateOrderType(address: SavedAddress?) {
        val pickup = "PICKUP"
        if (address == null) {
            val type = CheckoutUtils.getDefaultPickupType()
            orderType = if (!type.equals("STORE", ignoreCase = true) && !type.equals("CARHOP", ignoreCase = true)) type else pickup
        } else {
            val deliveryType = address.deliveryType
            if (deliveryType != 1) {
                if (deliveryType != 2 && deliveryType != 3) {
                    if (deliveryType != 4) {
                        if (deliveryType == 5) {
                            orderType = "DRIVETHRU"
                        }
                    } else {
                        orderType = "DINEIN"
                    }
                } else {
                    orderType = "DELIVERY"
                }
            } else {
                orderType = "PICKUP"
            }
            if (address.store != null && address.store.addressSubType != null) {
                address.store.addressSubType
            }
        }
    }

    // Clears the loading and refresh flags so the next tap checks out, and shows the place_order
    // label with its arrow plus the price, and the savings as the preference allows.
    fun showPlaceOrderButton() {
        isCartLoading = false
        needsCartRefresh = false
        tvAddToCart!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_cart, 0)
        tvAddToCart!!.text = getString(R.string.place_order)
        tvSaved!!.visibility = if (PrefManager.getInstance().getSavingsVisibility() == 1) View.VISIBLE else View.GONE
        setAddToCartLayout(PrefManager.getInstance().getSavingsVisibility() != 1)
        tvPrice!!.visibility = View.VISIBLE
    }

    // Called before going back: a code the server received but did not apply marks couponChanged,
    // so navigateBack reports a change.
    fun markCouponInvalid() {
        if (progressiveCouponViewModel != null) {
            val current = cartValidation
            if (current != null && !TextFormatUtils.isEmpty(current.usedCouponCode) && cartValidation!!.couponApplied == 0) {
                progressiveCouponViewModel!!.couponChanged.value = true
            }
        }
    }

    // Stores the pick, shares it and the offered set through the config's home data repository,
    // tells the host, and re-attaches the cart items to the total mediator with CartObserver. A
    // pick made while a non-progressive deal is validated clears the progressive selection.
    fun setFreeItems(items: FreeItems?) {
        selectedFreeItems = items
        val current = cartValidation
        if (current != null && current.deal != null
            && !cartValidation!!.deal.couponType.equals("progressive", ignoreCase = true)
        ) {
            progressiveCouponViewModel!!.updateCouponSelection(null, false, false, false)
        }
        ConfigSyncManager.getInstance().homeDataRepository.selectedFreeItems = items
        ConfigSyncManager.getInstance().homeDataRepository.homeFreeItems = items // the checkout's count and summary list the pick
        ConfigSyncManager.getInstance().homeDataRepository.freeItems = freeItems
        host.onFreeItemsUpdated()
        val viewModel = cartViewModel
        val totalAmount = viewModel.cartTotalMediator
        val source = viewModel.cartItems
        // Re-attach the source so the total is recalculated
        totalAmount.removeSource(source)
        totalAmount.addSource(source, CartObserver(viewModel, 2))
    }

    // Re-applies the button's constraints in consAddToCart. Callers pass true when the savings
    // text is hidden: the button then gets two connections, and otherwise one connection with its
    // TOP constraint cleared.
    fun setAddToCartLayout(center: Boolean) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(consAddToCart)
        if (center) {
            constraintSet.connect(tvAddToCart!!.id, 3, 0, 3, 0)
            constraintSet.connect(tvAddToCart!!.id, 4, 0, 4, 0)
        } else {
            constraintSet.connect(tvAddToCart!!.id, 4, 0, 4, 0)
            constraintSet.clear(tvAddToCart!!.id, ConstraintSet.TOP)
        }
        constraintSet.applyTo(consAddToCart)
    }

    // A tap while loading shows progress and waits: the validation's answer taps again (hasLoadedCart).
    // A tap while a refresh is needed validates.
    // Otherwise it checks the minimum order and the coupon state, then goes to checkout.
    fun onPlaceOrderClicked() {
        if (NetworkUtils2.isConnected()) {
            fromReorder = false
            if (isCartLoading) {
                showProgressDialog()
                hasLoadedCart = true
            } else if (needsCartRefresh) {
                showProgressDialog()
                if (pendingLocationCheck) {
                    reloadCart()
                } else {
                    validateCart()
                }
            } else {
                // Before any check, and only when the validation has a VAT, the VAT and the first
                // SHIPPING amount (case-insensitive, 0 when none) are saved as REORDER_VAT and
                // REORDER_SHIPPING.
                val amountList = amounts
                if (amountList != null) {
                    val validation = cartValidation
                    if (validation != null && validation.vat != null) {
                        val vatPrefs = PrefManager.getInstance()
                        val vatAmount = validation.vat.amount
                        vatPrefs.preferences.edit().putFloat("REORDER_VAT", vatAmount).apply()
                        val shippingPrefs = PrefManager.getInstance()
                        var shipping = 0.0f
                        for (amount in amountList) {
                            if (amount.type.equals("SHIPPING", ignoreCase = true)) {
                                shipping = amount.amount
                                break
                            }
                        }
                        shippingPrefs.preferences.edit().putFloat("REORDER_SHIPPING", shipping).apply()
                    }
                    // Above the minimum, a code that was sent but not applied stops checkout with
                    // a dialog, otherwise checkout proceeds; below it the minimum-order dialog
                    // opens.
                    if (cartViewModel.isOrderAmountAboveMinimum(getSubTotalAfterDiscount(amounts!!))) {
                        if (!TextFormatUtils.isEmpty(couponCode) && cartValidation!!.couponApplied == 0) {
                            // The dialog is built only once; couponNotAppliedDialog keeps it
                            // afterwards.
                            if (couponNotAppliedDialog == null) {
                                CartViewModel.trackInvalidCoupon(couponCode, null)
                                val context = context!!
                                val listener = CartCheckoutCallback(this)
                                val dialog: Dialog = Dialog(context)
                                dialog.setContentView(R.layout.dialog_view)
                                dialog.findViewById<AppCompatTextView>(R.id.tv_dialog_header).text =
                                    context.getString(R.string.dialog_coupon_not_applied_header)
                                dialog.findViewById<AppCompatTextView>(R.id.tv_dialog_msg).text =
                                    context.getString(R.string.dialog_coupon_not_applied_msg)
                                val positiveView = dialog.findViewById<AppCompatTextView>(R.id.btn_positive)
                                positiveView.text = context.getString(R.string.dialog_coupon_not_applied_pos_btn)
                                val negativeView = dialog.findViewById<AppCompatTextView>(R.id.btn_negative)
                                negativeView.text = context.getString(R.string.dialog_coupon_not_applied_neg_btn)
                                // "Continue" goes on without the coupon; the other button goes back
                                // to the coupon.
                                positiveView.setOnClickListener {
                                    dialog.dismiss()
                                    listener.onCancel()
                                }
                                negativeView.setOnClickListener {
                                    dialog.dismiss()
                                    listener.onConfirm()
                                }
                                dialog.setCancelable(false)
                                dialog.setCanceledOnTouchOutside(false)
                                dialog.show()
                                couponNotAppliedDialog = dialog
                            }
                        } else {
                            // The validation is copied to the view model before checkout.
                            // entryMode 1 becomes order mode 3 and other values pass as they are,
                            // so 0 gives 0; entryMode then resets to 0.
                            val model = cartValidation
                            cartViewModel.cartValidation = model
                            val mode = entryMode
                            host.proceedToCheckout(
                                amounts, model!!.vat, if (mode == 1) 3 else mode,
                                cartValidation!!.hash, cartValidation!!.isFirestoreEnable(), cartValidation
                            )
                            entryMode = 0
                        }
                    } else {
                        // Analytics run only with a saved address; the category is Delivery for
                        // non-pickup types and Pickup (CarHop) or Pickup (FromStore) for type 1.
                        // The minimum logged comes from MIN_ORDER_PICKUP for pickup and
                        // minOrderAmount otherwise, both 23 when unset.
                        val subTotal = getSubTotalAfterDiscount(amounts!!)
                        val dataManager = cartViewModel.appDataSource.context
                        val address: SavedAddress? = dataManager.prefManager.getSavedAddress()
                        val deliveryType = address?.deliveryType ?: 2
                        if (address != null) {
                            val prefManager = dataManager.prefManager
                            val minAmount = if (deliveryType == 1) prefManager.preferences.getFloat("MIN_ORDER_PICKUP", 23.0f)
                            else prefManager.preferences.getFloat("minOrderAmount", 23.0f)
                            val isCarhop = deliveryType == 1
                                    && address.store.addressSubType.equals("CARHOP", ignoreCase = true)
                            val bundle = Bundle()
                            bundle.putString(
                                "EventCategory",
                                if (deliveryType != 1) "Delivery" else if (isCarhop) "Pickup (CarHop)" else "Pickup (FromStore)"
                            )
                            bundle.putFloat("EventAction", subTotal)
                            bundle.putFloat("EventLabel", minAmount)
                            AnalyticsTracker3.sendEvent(bundle, "MinimumOrderValue", "Cart")
                        }
                        val orderDeliveryType = cartViewModel.getDeliveryTypeCode()
                        val context = context
                        val noCoupon = TextFormatUtils.isEmpty(couponCode)
                        val total = getSubTotalAfterDiscount(amounts!!)
                        // Minimum for the dialog message, picked by delivery type as in
                        // updateMinOrderMessage.
                        val minOrder = if (orderDeliveryType != 2 && orderDeliveryType != 3) {
                            if (orderDeliveryType == 1) cartViewModel.appDataSource.getPickupMinOrderAmount()
                            else if (orderDeliveryType == 6) cartViewModel.appDataSource.getCarhopMinOrderAmount()
                            else if (orderDeliveryType == 4) cartViewModel.appDataSource.getDineInMinOrderAmount()
                            else cartViewModel.appDataSource.getDriveThruMinOrderAmount()
                        } else {
                            cartViewModel.appDataSource.context.prefManager.preferences.getFloat("minOrderAmount", 23.0f)
                        }
                        val message: SpannableString = TextFormatUtils.minCartMessage(
                            total, minOrder, getDiscountAmount(cartValidation),
                            R.color.colorMinAmountTextColor, noCoupon
                        )
                        // The dialog cannot be closed by back or outside taps; only its dismiss
                        // text or the explore button closes it.
                        if (context != null) {
                            val dialog = Dialog(context)
                            dialog.setContentView(R.layout.dialog_minimum_amount_cart)
                            val window: Window? = dialog.window
                            val params: WindowManager.LayoutParams = WindowHelper.getTransparentAttributes(0, window)
                            params.gravity = 17
                            params.width = (ViewUtils.getScreenWidth() * 0.9).toInt()
                            params.height = -2
                            window!!.attributes = params
                            val messageView: TextView = dialog.findViewById<AppCompatTextView>(R.id.tv_msg)
                            val exploreView: View = dialog.findViewById<AppCompatButton>(R.id.btn_explore_menu)
                            val dismissView: View = dialog.findViewById<AppCompatTextView>(R.id.tv_dismiss)
                            dialog.findViewById<AppCompatTextView>(R.id.tv_header).text =
                                App.appContext.getString(R.string.minimum_amount)
                            messageView.text = message
                            dismissView.setOnClickListener { dialog.dismiss() }
                            // Exploring the menu goes back to it to add items.
                            exploreView.setOnClickListener {
                                dialog.dismiss()
                                host.openExploreMenu()
                            }
                            dialog.setCancelable(false)
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.show()
                        }
                    }
                    // A tap that got this far also ends edit mode.
                    if (editState == 1) {
                        finishEditing()
                    }
                }
            }
        } else {
            // Offline, only a message is shown and no flags change.
            showMessage(getString(R.string.txt_no_internet))
        }
    }

    // The host must be the attaching context; any other context fails here, before views or view
    // models exist.
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is CartCallbacks) {
            throw IllegalStateException("Host must imp")
        }
        host = context
    }

    // Creates the adapter with its back reference and the activity-scoped progressive coupon view
    // model, so any request for that class from the same activity's ViewModelProvider returns the
    // same instance.
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val helper = CartItemDiffCallback()
        val adapter = CartAdapter(helper)
        adapter.fragment = this
        cartAdapter = adapter
        val activity = activity
        val dataManager = ConfigSyncManager.getInstance()
        val couponRepository = CouponRepository(dataManager)
        val couponFactory = CouponViewModelFactory(couponRepository)
        progressiveCouponViewModel =
            ViewModelProvider(activity!!, couponFactory).get(ProgressiveCouponViewModel::class.java)
    }

    // Inflates and binds the views and reads the arguments: "data" sets entryMode and fromReorder,
    // LOYALTY_COUPON the loyalty code.
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_cart, container, false)

        unbinder = ButterKnife.bind(this, view)

        if (arguments?.containsKey("data") == true) {
            entryMode = requireArguments().getInt("data")
            fromReorder = true
        }
        if (arguments?.containsKey("LOYALTY_COUPON") == true) {
            loyaltyCouponCode = requireArguments().getString("LOYALTY_COUPON")
        }
        if (arguments?.containsKey("reviewShown") == true) {
            requireArguments().getBoolean("reviewShown")
        }
        return view
    }

    // Click handler bound by ButterKnife for five views; each click sets isEditMode to false
    // first.
    @OnClick(R.id.cl_view_cart, R.id.tv_add_to_cart, R.id.iv_back, R.id.tv_edit, R.id.tv_explore_menu)
    open fun onViewClicked(view: View) {
        isEditMode = false
        when (view.id) {
            R.id.cl_view_cart, R.id.tv_add_to_cart -> onPlaceOrderClicked()
            R.id.iv_back -> {
                // markCouponInvalid runs first so a coupon the server refused counts as a change
                // for navigateBack.
                markCouponInvalid()
                val viewModel = progressiveCouponViewModel
                host.navigateBack(
                    if (viewModel != null && viewModel.couponChanged.value != null)
                        progressiveCouponViewModel!!.couponChanged.value!!
                    else false
                )
                ViewUtils.hideKeyboard(requireActivity())
            }
            R.id.tv_edit -> {
                // The host opens editing before the edit analytics are built; item_details is an
                // empty string when there are no rows.
                host.editCart(cartValidation)
                val tables = cartTables
                val validation = cartValidation
                val bundle = Bundle()
                bundle.putString("EventCategory", "cart")
                bundle.putString("EventAction", "editCartItem")
                AnalyticsTracker3.sendEvent(bundle, "editCartItem", "Cart")
                val map = HashMap<String, Any?>()
                val itemDetails: Any? = if (tables != null) {
                    AnalyticsTracker.buildCartItems(tables, null, null, validation?.amounts, validation)
                } else {
                    null
                }
                map["item_details"] = itemDetails ?: ""
                map["event_category"] = "cart"
                map["event_action"] = "editCartItem"
                val cartId: String = PrefManager.getInstance().getCART_ID()
                map["cart_id"] = cartId
                map["screen_name"] = "Cart"
                map["order_type"] = AnalyticsTracker.resolveOrderType(null)
                TreasureDataManager.trackEvent(8, "edit_cart_item", "Cart", map)
            }
            R.id.tv_explore_menu -> {
                AnalyticsTracker3.sendEvent(Bundle(), "ClickOnExploreMenuOnCart", "CouponPage")
                host.openExploreMenu()
            }
            else -> {
            }
        }
    }

    // Wires the screen: restores coupon, deal and free-item pick, creates the cart, address and
    // loyalty view models, decides whether a surprise coupon may show, applies a loyalty coupon,
    // registers the observers and placeholder rows, attaches the adapter, and for entryMode 1
    // shows the retry state.
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        if (PrefManager.getInstance().getSavingsVisibility() == 1) tvSaved!!.visibility = View.VISIBLE
        else tvSaved!!.visibility = View.GONE
        setAddToCartLayout(PrefManager.getInstance().getSavingsVisibility() != 1)
        tvAddToCart!!.text = getString(R.string.place_order)
        // Coupon state is restored before the loyalty coupon and the observers run, since both
        // read or change it.
        couponCode = PrefManager.getInstance().getCouponCode()
        appliedDeal = PrefManager.getInstance().getAppliedDeal()
        selectedFreeItems = ConfigSyncManager.getInstance().homeDataRepository.selectedFreeItems

        cartReloaded = false

        // REORDER_DATA overrides the fromReorder value set from "data" in onCreateView.
        if (arguments?.containsKey("REORDER_DATA") == true) {
            fromReorder = requireArguments().getBoolean("REORDER_DATA")
        }
        val dataManager = ConfigSyncManager.getInstance()
        val addressFactory = HomeViewModelFactory(ProductCartHelper(dataManager))
        savedAddressViewModel = ViewModelProvider(activity!!, addressFactory).get(MenuViewModel2::class.java)
        val apiService = ApiManager.Instance.apiManagerInstance.pelroliaService
        val loyaltyRewardsOfferRepository = LoyaltyRewardOfferRepositoryImpl(apiService)
        val loyaltyRewardOfferUseCase = RewardsOfferUseCase(loyaltyRewardsOfferRepository)
        loyaltyViewModel = LoyaltyRewardsOfferViewModel(loyaltyRewardOfferUseCase)

        val cartFactory = ServiceFactory.createCartViewModelFactory()

        cartViewModel = ViewModelProvider(activity!!, cartFactory).get(CartViewModel::class.java)
        cartViewModel.setScreenName("Cart")

        goGreenConfig = cartViewModel.getGoGreenConfig()
        // A stored time of 0 means surprise coupons were never put off; otherwise they may show
        // again when TimeUtils.hasDaysPassed(3, time) is true.
        val surpriseApplyLaterTime =
            cartViewModel.appDataSource.context.prefManager.preferences.getLong("SUSRPRISE_COUPON_APPLY_LATER", 0L)
        canShowSurprise = if (surpriseApplyLaterTime == 0L) {
            true
        } else {
            TimeUtils.hasDaysPassed(3, surpriseApplyLaterTime)
        }

        if (!TextFormatUtils.isEmpty(loyaltyCouponCode)) {
            // A different coupon is already applied: ask before replacing it with the loyalty coupon
            if (!TextFormatUtils.isEmpty(cartViewModel.couponOrCartCode)
                && !cartViewModel.couponOrCartCode.equals(loyaltyCouponCode, ignoreCase = true)
            ) {
                // Name shown in the dialog: the English rule name in En, the Arabic rule name in
                // Ar, else the code in use. For language Ar with no Arabic rule name the code is
                // shown.
                val couponName: String? = run {
                    val englishDeal = appliedDeal
                    if (englishDeal != null && englishDeal.ruleNameEn != null) {
                        val language = LanguageHelper.getLanguage()
                        LocaleManager2.getInstance()
                        if (language.equals("En", ignoreCase = true)) {
                            return@run appliedDeal!!.ruleNameEn
                        }
                    }
                    val arabicDeal = appliedDeal
                    if (arabicDeal != null && arabicDeal.ruleNameAr != null) {
                        val language = LanguageHelper.getLanguage()
                        LocaleManager2.getInstance()
                        if (language.equals("Ar", ignoreCase = true)) {
                            appliedDeal!!.ruleNameAr
                        } else {
                            cartViewModel.couponOrCartCode
                        }
                    } else {
                        cartViewModel.couponOrCartCode
                    }
                }
                LoyaltyDialogUtils.showReplaceCouponDialog(
                    activity,
                    getString(R.string.replace_existing_voucher),
                    getString(R.string.only_one_discount_voucher_can_be_used),
                    getString(R.string.replace),
                    cartViewModel.couponOrCartCode,
                    couponName.orEmpty(),
                    object : loyaltyFailureDialogListener {
                        override fun crossButtonClicked() {}

                        // Replacing puts the loyalty coupon in place of the applied one.
                        override fun positiveButtonClicked() = setCouponCode(loyaltyCouponCode)

                        override fun termsConditionClicked() {}
                    }
                )
            } else {
                // No coupon in use, or the same code: the loyalty coupon is applied without
                // asking.
                setCouponCode(loyaltyCouponCode)
            }
        }
        Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))
        // The cart total feeds the bill row of the list.
        cartViewModel.cartTotalMediator.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) cartAdapter.cartTotal = event.peekContent()
        })
        cartViewModel.quantityEvent.observe(viewLifecycleOwner, CartItemCountObserver(this))
        cartViewModel.discountAmount.observe(viewLifecycleOwner, CartSavingsObserver(this))
        savedAddressViewModel.imageEvent.observe(viewLifecycleOwner, CartProductImageObserver(this))

        // Placeholder rows shown until the cart has been loaded
        val placeholderRows = MutableLiveData<Any>()
        // Rows: one add-on item holding a single product, explore menu, apply coupon, and a bill
        // with no amounts and a 0 total. The value is set before observing, so the adapter
        // receives it as soon as the view's lifecycle is started.
        val rows = ArrayList<Any>()
        val products = ArrayList<ProductDbDto>()
        val product = ProductDbDto()
        product.setViewIdentifier(2)
        products.add(product)
        rows.add(AddOnsCartItem(products))
        rows.add(ExploreMenu())
        rows.add(ApplyCoupon())
        val billingAmounts = ArrayList<Amount>()
        rows.add(CartBilling(billingAmounts, 0.0f, null))
        placeholderRows.value = rows
        @Suppress("UNCHECKED_CAST")
        placeholderRows.observe(viewLifecycleOwner, Observer { value -> cartAdapter.submitList(value as List<ICartItem>) })

        // Validation answers and cart rows reach the fragment through these two observers.
        cartViewModel.validationMediator.observe(viewLifecycleOwner, CartValidationObserver(this))
        cartViewModel.appDataSource.getCartItems().observe(viewLifecycleOwner, CartItemsObserver(this))
        // A deal picked on the coupons screen is applied to the cart.
        cartViewModel.dealLiveData.observe(viewLifecycleOwner, Observer { deal ->
            if (deal != null) {
                appliedDeal = deal
                setCouponCode(deal.couponCode)
                // A cart opened anew gets the last deal before its rows: validating now would send nothing and keep the
                // loader; the rows' arrival validates the cart, with this code (reloadCart).
                if (cartTables == null) return@Observer
                refreshCart()
            }
        })
        // A code typed on the coupons screen is applied to the cart as that screen's check answered it.
        cartViewModel.couponValidationEvent.observe(viewLifecycleOwner, FragmentObserver3(this, 1))
        cartViewModel.goGreenChanged.observe(viewLifecycleOwner, GoGreenStateObserver(this))
        cartViewModel.instructionsEvent.observe(viewLifecycleOwner, CartInstructionObserver(this))
        cartViewModel.couponAppliedEvent.observe(viewLifecycleOwner, SwitchObserver(this, 0))
        // Without an earning estimate the loyalty row is left out.
        loyaltyViewModel.getPelroliaFailureResponseLiveData().observe(viewLifecycleOwner, Observer { event ->
            if (event != null && !event.isAlreadyHandled()) {
                event.getData()
                potentialEarning = null
                updateCartList()
            }
        })
        cartViewModel.failureEvent.observe(viewLifecycleOwner, CartFailureObserver(this))
        // Replaces the earning estimate, null included, and redraws.
        cartViewModel.cartUpdateEvent.observe(viewLifecycleOwner, Observer { value ->
            potentialEarning = value as LoyaltyPotentialEarningResponse?
            updateCartList()
        })
        cartViewModel.goGreenConfigEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event != null && !event.isAlreadyHandled()) {
                optionalGoGreenConfig = event.getData()
                updateCartList()
            }
        })
        // Show_Progressive is logged once per view creation, only when a cart total already
        // exists; it records the address label, the screen and the total.
        if (cartViewModel.cartTotalMediator.value != null) {
            val cartValue: Float = cartViewModel.cartTotalMediator.value!!.peekContent()
            val orderMode = cartViewModel.appDataSource.getAddressTypeLabel(PrefManager.getInstance().getSavedAddress())
            val map = HashMap<String, Any?>()
            map["Order Mode"] = orderMode
            map["ScreenName"] = "Menu"
            map["CartValue"] = cartValue
            App.analytics.trackEvent("Show_Progressive", map)
        }
        // New tiers of the progressive coupon, and a new cart total they are checked against.
        progressiveCouponViewModel!!.responseLiveData.observe(viewLifecycleOwner, Observer { updateCartList() })
        progressiveCouponViewModel!!.cartTotalLiveData.observe(
            viewLifecycleOwner, ObserverDispatcher3(this, 0)
        )
        rvCart!!.layoutManager = LinearLayoutManager(context)
        rvCart!!.adapter = cartAdapter
        cartAdapter.registerAdapterDataObserver(CartScrollToTopObserver(this))

        goGreenConfig = cartViewModel.getGoGreenConfig()

        // entryMode 1 opens in the retry state: no icon, price and savings hidden, button centred.
        if (entryMode == 1) {
            isCartLoading = false
            tvAddToCart!!.text = getString(R.string.retry)
            tvAddToCart!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            tvPrice!!.visibility = View.GONE
            tvSaved!!.visibility = View.GONE
            setAddToCartLayout(true)
        }
    }

    // Dialogs tracked by DialogUtils are closed on pause; dialogs this class creates with
    // Dialog(context) are closed by their own buttons.
    final override fun onPause() {
        super.onPause()
        DialogUtils.dismissActiveDialog()
        DialogUtils.dismissPopup()
    }

    // A snackbar still showing is dismissed with the view.
    final override fun onDestroyView() {
        super.onDestroyView()
        val current = snackbar
        if (current != null && current.isShown) {
            snackbar!!.dismiss()
        }
    }

    /** Redraws the list with the cart's current rows and widgets. */
    fun updateCartList() {
        cartAdapter.applyCartUpdate(
            cartTables, addOnsItem, couponCode, cartValidation, selectedFreeItems, cartViewModel.addInstructionModel,
            goGreenConfig, optionalGoGreenConfig, loyaltyViewModel.isLoyaltyUser(), potentialEarning,
            progressiveCouponViewModel!!.response
        )
    }

    /**
     * The sheet to pick the free (or discount) item a coupon offers; the pick goes with the next
     * cart validation.
     */
    fun openFreeItemsSelection(items: FreeItems?) {
        // Nothing opens without an activity or with no offered items.
        if (activity == null || items == null || items.freeItemDbDtoList.isNullOrEmpty()) return
        bottomSheet = DialogUtils.showFreeItemSheet(activity, selectedFreeItems, items, false, object : DialogUtils.FreeItemListener {
            var picked: FreeItems? = null

            override fun onItemSelected(item: FreeItems) {
                picked = item
            }

            override fun onConfirmed() {
                bottomSheet = null
                freeItems = items
                // Confirming without tapping an item picks the first offered one; for offered
                // items A and B with no tap, FreeItems(A) is saved. The full offer is stored
                // first, then the cart is revalidated with the pick.
                setFreeItems(picked ?: FreeItems(items.freeItemDbDtoList[0]))
                refreshCart()
            }

            override fun onDismissed() {
                bottomSheet = null
            }
        })
    }

    /** Leaves the cart for a delivery address, so a coupon valid for delivery can be used. */
    fun switchToDelivery() {
        host.switchToDelivery()
    }
}
