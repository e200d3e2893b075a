/*
 * Loads progressive coupon tiers for the current order type through the repository, keeps the
 * sorted result in response, and publishes it on responseLiveData. init observes the cart table's
 * total price and stores it in cartSubtotal, which updateCouponValidity later copies onto every
 * tier along with an offer-valid flag. The validation and menu fetch paths call
 * refreshSelectedCoupon before updateCouponValidity, so selection flags are already set when that
 * method posts the list. The chosen child coupon id and code are kept in shared preferences, and
 * the companion has static helpers that pick a tier for a subtotal and sum cart rows.
 */
package com.sydevan.me.ui.home.menu.progressive_coupon

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCoupon
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCouponResponse
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.cartModel.CartValidationResModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import lib.common.shared.support.core.internal.AnalyticsTracker3
import lib.common.shared.support.core.internal.BundleFactory2
import kotlinx.coroutines.Dispatchers
import lib.common.shared.support.core.internal.CouponRepository
import androidx.lifecycle.MediatorLiveData
import lib.common.shared.support.core.internal.InstructionsViewModel
import lib.common.shared.support.core.internal.MinCartAmountComparator2
import lib.common.shared.support.core.internal.MinCartAmountComparator
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import lib.common.shared.support.core.internal.TextFormatUtils

/**
 * ViewModel for managing progressive coupon tiers and their selection state
 */
class ProgressiveCouponViewModel(repo: CouponRepository) : InstructionsViewModel(
    repo
) {

    /**
     * Same repository that was passed to the superclass, kept in a field so this class's methods
     * can reach it.
     */
    @JvmField
    val repository2: CouponRepository = repo


    /**
     * Last successfully fetched tiers. Later steps either change its coupons in place or replace
     * its promoList, and every post reads it from here.
     */
    @JvmField
    var response: ProgressiveCouponResponse? = null

    /**
     * Fetch callbacks only store data in response. The value of this LiveData is set only by
     * postValue in updateCouponValidity.
     */
    @JvmField
    val responseLiveData: MediatorLiveData<Event<ProgressiveCouponResponse>> = MediatorLiveData()

    /**
     * Re-emits every total from the cart table wrapped in an Event.
     */
    @JvmField
    val cartTotalLiveData: MediatorLiveData<Event<Float>> = MediatorLiveData()

    @JvmField
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    @JvmField
    var loading = false

    /**
     * Holds the currentOrderType value from the last validation or menu fetch. It is empty until
     * then, and fetchCouponAfterValidation compares against it.
     */
    @JvmField
    var cartId: String = ""

    /**
     * Stays null until the cart total source first emits. While it is null, updateCouponValidity
     * skips stamping the subtotal but still posts.
     */
    @JvmField
    var cartSubtotal: Float? = null

    // Menu coupon info
    @JvmField
    var firstMinCartAmount: Double = 0.0

    /**
     * Set only by the menu fetch from its filtered, sorted list. It stays at its previous value,
     * 0.0 at first, when that list is empty.
     */
    @JvmField
    var lastMinCartAmount: Double = 0.0

    @JvmField
    var maxDiscountAmount: Double = 0.0

    @JvmField
    var couponApplied: Boolean = false

    /** Set when the cart applies a tier; the next shown validation then shows the applied dialog. */
    @JvmField
    var showAppliedDialog: Boolean = false

    /** Set when the cart's coupon changed, so the menu behind the cart refreshes its tiers. */
    @JvmField
    val couponChanged: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Lets a repeated menu fetch detach its previous source before attaching the new one.
     */
    private var menuCouponSource: LiveData<Result<ProgressiveCouponResponse>>? = null

    /**
     * The !! makes construction throw if the DAO or its totalPrice is null.
     */
    init {
        val totalPrice = repo.dataManager.adpDataManager.getDBManager().getCartTableDao()?.totalPrice
        cartTotalLiveData.addSource(totalPrice!!) { cartTotal: Float? ->
            this.cartSubtotal = cartTotal;
            this.cartTotalLiveData.setValue(Event(cartTotal))
        }
    }

    /**
     * Fetches progressive coupon data
     */
    fun fetchProgressiveCouponData() {
        // currentOrderType is used as the fetch key, and the !! throws if it returns null.
        val cartId = repository2.currentOrderType()
        responseLiveData.addSource(
            repository2.fetchProgressiveCoupon(
                cartId!!
            )
        ) { result: Result<ProgressiveCouponResponse> ->
            if (result.isSuccessful()) {
                // Only stores and sorts the tiers; nothing is posted from this path.
                response = result.getData()
                val response = response
                if (response != null) {
                    val coupons = response.promoList
                    if (coupons != null) {
                        val response1 = this@ProgressiveCouponViewModel.response
                        // The sorted copy replaces promoList on the stored response.
                        response1?.promoList = coupons.sortedWith(MinCartAmountComparator<ProgressiveCoupon>())
                    }
                }
            } else {
                failureEvent.setValue(Event(result.getFailureResponse()))
            }
        }
    }

    /**
     * Fetches coupon after validation
     */
    fun fetchCouponAfterValidation(model: CartValidationResModel?) {
        val cartId = repository2.currentOrderType()
        // Refetches only when nothing is cached or the order type changed. Otherwise this call
        // does nothing, not even applying the new model.
        if (this.response == null || this.cartId != cartId) {
            this.cartId = cartId!!
            responseLiveData.addSource(
                repository2.fetchProgressiveCoupon(
                    cartId!!
                )
            ) { result: Result<ProgressiveCouponResponse> ->
                if (result.isSuccessful()) {
                    response = result.getData()

                    val response = response
                    if (response != null) {
                        val coupons = response.promoList
                        if (coupons != null) {
                            val response1 = this@ProgressiveCouponViewModel.response
                            response1?.promoList = coupons.sortedWith(MinCartAmountComparator<ProgressiveCoupon>())
                        }
                    }

                    // After response is received, make UI adjustments
                    refreshSelectedCoupon(true)
                    updateCouponValidity(true, model)
                } else {
                    // Clearing the cache makes the next call refetch.
                    response = null
                    failureEvent.setValue(Event(result.getFailureResponse()))
                }
            }
        }
    }

    /**
     * Fetches progressive coupon menu data
     */
    fun fetchProgressiveCouponMenuData() {
        val cartId = repository2.currentOrderType()
        this.cartId = cartId!!
        val source = repository2.fetchProgressiveCoupon(
            cartId!!
        )
        // Without this, the earlier source would keep delivering into the same mediator.
        menuCouponSource?.let { responseLiveData.removeSource(it) }
        menuCouponSource = source
        responseLiveData.addSource(source) { result: Result<ProgressiveCouponResponse> ->
            if (result.isSuccessful()) {
                response = result.getData()

                val response = response
                if (response != null) {
                    val coupons = response.promoList
                    if (coupons != null) {
                        // Keep only fixed amount coupons
                        val updatedCoupons: MutableList<ProgressiveCoupon> = ArrayList()
                        for (coupon in coupons) {
                            // Compares case-insensitively, so "BY_FIXED" also passes.
                            if (coupon.promotionType.equals(
                                    "by_fixed", true
                                )
                            ) {
                                updatedCoupons.add(coupon)
                            }
                        }
                        val response1 = this@ProgressiveCouponViewModel.response
                        // Uses MinCartAmountComparator2, unlike the other fetch paths.
                        response1?.promoList = updatedCoupons.sortedWith(MinCartAmountComparator2<ProgressiveCoupon>())

                        val response2 = this@ProgressiveCouponViewModel.response
                        if (response2 != null) {
                            val sortedCoupons = response2.promoList
                            if (sortedCoupons != null && sortedCoupons.size > 0) {
                                // Reads the ends of the sorted list. For a sorted order 10, 20,
                                // 30, first becomes 10 and last 30.
                                firstMinCartAmount = sortedCoupons.first().minCartAmount
                                lastMinCartAmount = sortedCoupons.last().minCartAmount
                                // The !! throws if the last tier has no maxDiscountAmt.
                                maxDiscountAmount = sortedCoupons.last().maxDiscountAmt!!.toDouble()
                            }
                        }
                    }
                }

                // After response is received, make UI adjustments
                refreshSelectedCoupon(true)
                // With a null model, every tier's isValidOffer becomes false.
                updateCouponValidity(true, null)
            } else {
                failureEvent.setValue(Event(result.getFailureResponse()))
            }
        }
    }

    /**
     * Tracks coupon view analytics
     */
    fun trackCouponView(coupon: ProgressiveCoupon?, source: String?, offer: String?) {
        val store_id = repository2.dataManager.prefManager.getCART_ID()
        val orderType = repository2.currentOrderType()
        val MENU = "Menu"
        // The page type is always "Menu", and the coupon position is fixed at 2.
        val params: Bundle = BundleFactory2.createBundle("page_type", MENU)
        params.putString(
            "coupon_name",
            if (coupon != null && !TextFormatUtils.isEmpty(coupon.couponCode)) coupon.couponCode!!.uppercase(Locale.getDefault()) else ""
        )
        params.putInt("coupon_position", 2)
        params.putString("cart_id", store_id)
        params.putString("coupon_condition", offer)
        params.putString("coupon_title", source)
        params.putString("coupon_category", "ProgressiveCoupon")
        params.putString("order_type", orderType)
        params.putString("EventAction", "View")
        params.putString("EventLabel", "view_progressive_coupon_on_menu")
        AnalyticsTracker3.sendEvent(params, "progressive_bar_view", "")
    }


    /** Get current selected coupon id */
    fun getSelectedCouponId(): String? {
        // Returns null until saveChildCouponId has stored a value.
        return repository2.dataManager.prefManager.preferences.getString("progressive_child_coupon_id", null)
    }

    /**
     * Checks if parent promo is available
     */
    fun isParentPromoAvailable(progressiveCouponResponse: ProgressiveCouponResponse): Boolean {
        val currentCartId = repository2.currentOrderType()
        val parentPromo = progressiveCouponResponse.parentPromo
        // True only when the parent promo exists, has an orderType, and that orderType contains
        // the current order type.
        return (parentPromo != null && parentPromo!!.orderType != null
                && parentPromo!!.orderType!!.contains(currentCartId))
    }

    /**
     * Saves child coupon code
     */
    fun saveChildCouponCode(code: String?) {
        // apply() writes to disk asynchronously, but the in-memory value is readable immediately.
        repository2.dataManager.prefManager.preferences.edit()
            .putString("PROGRESSIVE_CHILD_COUPON_CODE", code).apply()
    }

    /**
     * Saves child coupon ID
     */
    fun saveChildCouponId(id: String?) {
        repository2.dataManager.prefManager.preferences.edit()
            .putString("progressive_child_coupon_id", id).apply()
    }


    /**
     * Updates the coupons with the cart subtotal and the offer validity, then posts the response.
     */
    fun updateCouponValidity(
        mainCouponTray: Boolean, model: CartValidationResModel?
    ) {
        val response = response
        val coupons = if (response != null) response.promoList else null

        // Both the list and the subtotal are needed to stamp. Example: a subtotal of 12.5 with two
        // tiers sets 12.5 on both.
        if (coupons != null && !coupons.isEmpty() && cartSubtotal != null) {
            // Subtotal is available

            val subtotal = cartSubtotal!!.toFloat()


            // Adjust existing object directly
            if (mainCouponTray) {
                // Changes the existing objects, so anything already holding them sees the new
                // values.
                for (coupon in coupons) {
                    coupon.cartSubTotalAmount = subtotal
                    // Valid only when a model exists and its couponApplied equals 1; any other
                    // value gives false.
                    coupon.isValidOffer = model != null && model.couponApplied == 1
                }
            } else {
                // Replace the list with updated copies of the coupons
                val validatedCoupons: MutableList<ProgressiveCoupon> = ArrayList()
                for (coupon in coupons) {
                    // Clones so the objects from before the call stay unchanged, then swaps in the
                    // new list.
                    val copy = coupon.clone() as ProgressiveCoupon
                    copy.isValidOffer = (model != null && model.couponApplied == 1)
                    copy.cartSubTotalAmount = subtotal
                    validatedCoupons.add(copy)
                }
                val responseCopy = this.response
                responseCopy?.promoList = validatedCoupons
            }
        }

        // Post updated coupons
        val response1 = this.response
        if (response1 != null) {
            // Work moves to the Default dispatcher, which is why the value is posted rather than
            // set directly.
            viewModelScope.launch {

                withContext(Dispatchers.Default) {
                    val responseCoupons = response1.promoList
                    if (responseCoupons != null) {
                        for (coupon in responseCoupons) {
                            val freeItems = coupon.freeItems
                            if (freeItems != null && !freeItems.isEmpty()) {
                                // The first free item id is read but not used
                                val freeItemId: Int = coupon.freeItems[0]
                            }
                        }
                    }
                    // If several posts happen before the main thread runs, LiveData delivers only
                    // the last one.
                    responseLiveData.postValue(Event(response1))
                }
            }
        }
    }

    /** Updates selection state */
    fun updateCouponSelection(
        selectedCouponId: String?,
        validForCart: Boolean,
        updateCopy: Boolean,
        removeCoupon: Boolean
    ) {
        val response = response
        val coupons: List<ProgressiveCoupon>?
        if (response == null) return
        coupons = response.promoList
        if (coupons == null) return

        // A false updateCopy builds cloned tiers and replaces the list. A true one changes the
        // existing tiers in place.
        if (!updateCopy) {
            val updatedCoupons: MutableList<ProgressiveCoupon> = ArrayList()
            for (coupon in coupons) {
                val copy = coupon.clone() as ProgressiveCoupon
                // At first clear all selection
                copy.isSelected = false
                // Every tier gets the same removeCoupon value.
                copy.isValidOffer = removeCoupon
                // Example: with id "b" and validForCart true, only tier "b" is selected; with
                // validForCart false, no tier is selected.
                copy.isSelected =
                    validForCart && coupon.couponId == selectedCouponId // If coupon is received by id then select otherwise unselect all
                updatedCoupons.add(copy)
            }

            val responseCopy = this.response
            responseCopy?.promoList = updatedCoupons
        } else {
            for (coupon in coupons) {
                coupon.isSelected = false
                coupon.isValidOffer = removeCoupon
                coupon.isSelected =
                    validForCart && coupon.couponId == selectedCouponId // If coupon is received by id then select otherwise unselect all
            }
        }
    }

    /** Refresh UI for current selected coupon state */
    fun refreshSelectedCoupon(validForCart: Boolean) {
        val response = response
        val list = if (response != null) response.promoList else null
        if (list == null) return

        // The coupon counts as applied only if the cart's code is non-empty and equals the parent
        // promo's code. With no parent promo the comparison is against null, so the result is
        // false.
        val appliedCouponCode = repository2.getCouponCode()
        val isCouponApplied = !TextFormatUtils.isEmpty(
            appliedCouponCode
        ) && (appliedCouponCode == if (this.response?.parentPromo != null) this.response!!.parentPromo!!.couponCode else null)
        var selectedCouponId = getSelectedCouponId()

        // Select coupon by id from list or remove previous ones
        if (!validForCart || !TextFormatUtils.isEmpty(selectedCouponId)) {
            // Passes isCouponApplied as validForCart and this method's validForCart as updateCopy.
            // removeCoupon is false, so every tier's isValidOffer is reset before
            // updateCouponValidity sets it again.
            updateCouponSelection(
                if (isCouponApplied) selectedCouponId else null,
                isCouponApplied,
                validForCart,
                false
            )
        }
    }

    companion object {
        /**
         * Select coupon can be applicable for cart subtotal
         *
         * @param cartSubtotal cart subtotal value
         * @return copy of the selected coupon according to cart subtotal, or null
         */
        @JvmStatic
        fun selectCoupon(
            promoList: MutableList<ProgressiveCoupon>,
            cartSubtotal: Float
        ): ProgressiveCoupon? {
            var coupon: ProgressiveCoupon? = null
            // A subtotal of exactly 0 picks the first tier whatever its minimum.
            if (cartSubtotal == 0f) {
                coupon = promoList.firstOrNull()
            } else {
                val list: MutableList<ProgressiveCoupon> = ArrayList()
                // Otherwise it keeps the first tier, in list order, whose minimum is at or below
                // the subtotal. Example: with minimums 30, 20, 10 and a subtotal of 25, tier 20 is
                // chosen.
                for (c in promoList) {
                    if (c.minCartAmount <= cartSubtotal) list.add(c)
                }
                coupon = list.firstOrNull()
            }
            // Returns a clone, so the caller's changes don't reach the list. The result is null
            // when nothing qualifies or the clone isn't a ProgressiveCoupon.
            return coupon?.clone() as? ProgressiveCoupon
        }

        @JvmStatic
        fun calculateSubtotal(cartItems: MutableList<CartTable>?): Float? {
            // Sums price times quantity as Double and then narrows to Float. Example: two items at
            // 2.5 and one at 4 give 9.0. A null list gives 0f, so the method never returns null.
            val cartSubtotal = if (cartItems != null) {
                var total = 0.0
                // Iterates over a copy of the list, so the caller's list isn't the one walked.
                val items: MutableList<CartTable> = ArrayList(cartItems)
                for (item in items) {
                    total += item.sellingPrice.toDouble() * item.quantity
                }
                total.toFloat()
            } else {
                0f
            }

            return cartSubtotal
        }
    }
}
