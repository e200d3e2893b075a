/*
 * Cart view model: it holds the LiveData that cart screens observe, starts menu-config,
 * menu-price, cart-sync and go-green lookups, and sends coupon and cart analytics. The lookups go
 * through repositories built over appDataSource.context.adpDataManager, and their results come
 * back through callback objects or Rx subscribers that post into this model's LiveData on the main
 * thread. The saved address in appDataSource.context.prefManager drives most decisions: the store
 * id sent to the menu APIs, the delivery type code, the minimum order amount and the loyalty
 * request's store. The init block registers cartItems as a source of cartTotalMediator, so
 * CartObserver sees every change of the item list. Coupon and cart events usually go to
 * AnalyticsTracker3 and also to TreasureDataManager, each with its own key set.
 */
package lib.common.shared.support.core.internal

import android.os.Bundle
import com.sydevan.me.App
import com.sydevan.me.data.model.DetailProductCustomizationCart
import com.sydevan.me.data.model.DiscountItemResponse
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.treasure_data.TreasureDataManager
import com.google.gson.JsonObject
import com.pelrolia.sdk.domain.model.potential_earning.request.CartItem
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest
import com.pelrolia.sdk.domain.model.potential_earning.request.PaymentInformation
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.db.entity.menu.ProductUiDto
import com.torlevex.api.model.OptionalGoGreenConfig
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.config.AddInstructionModel
import com.torlevex.api.model.config.CountrySpecificValidation
import com.torlevex.api.model.config.Instructions
import com.torlevex.api.model.config.GoGreenConfig
import com.torlevex.api.model.promotions.Deal
import com.torlevex.api.repo.DPODAdpRepo
import com.torlevex.api.repo.OrderAdpRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Callable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.cartModel.FreeItems
import com.torlevex.api.model.dpod.MenuPriceModel
import com.torlevex.api.model.dpod.PriceConfigModel
import com.torlevex.api.model.menu.CategoryModel
import com.torlevex.api.repo.MenuADPRepo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.MutableLiveData

/**
 * addInstructionModel, instructionsEvent and failureEvent are not declared here and come from the
 * InstructionsViewModel side. Every repository, preference and minimum-amount lookup goes through
 * appDataSource.
 */
class CartViewModel(@JvmField val appDataSource: CartHost) : InstructionsViewModel(appDataSource) {

    /**
     * Nullable holders. Anyone observing them must null-check first, because nothing here creates
     * them.
     */
    @JvmField var discountResult: MutableLiveData<Result<DiscountItemResponse>>? = null
    @JvmField var cartValidationResult: MutableLiveData<Result<CartValidationResModel>>? = null

    @JvmField val loadingState = MutableLiveData<Boolean>()
    /**
     * Fed by cartItems through a CartObserver that is registered in init. This model never sets a
     * value on it directly.
     */
    @JvmField val cartTotalMediator = MediatorLiveData<Event<Float>>()
    @JvmField val discountAmount = MediatorLiveData<Event<Float>>()
    /** The saved-price query discountAmount follows now (one at a time). */
    @JvmField var savedPriceSource: LiveData<Float>? = null
    @JvmField val quantityEvent = MediatorLiveData<Event<Int>>()
    /**
     * A MediatorLiveData, so other lists can be added as sources. It is also the source that
     * drives cartTotalMediator.
     */
    @JvmField val cartItems = MediatorLiveData<List<CartTable>>()
    @JvmField val customizationEvent = MutableLiveData<Event<DetailProductCustomizationCart>>()
    @JvmField val validationEvent: MutableLiveData<Event<CartValidationResModel>> = MutableLiveData()
    @JvmField var cartValidation: CartValidationResModel? = null
    @JvmField val validationMediator = MediatorLiveData<Event<CartValidationResModel>>()
    @JvmField val goGreenConfigEvent = MediatorLiveData<Event<OptionalGoGreenConfig>>()
    @JvmField val discountEvent = MediatorLiveData<Event<DiscountItemResponse>>()
    @JvmField var cartStateLiveData = MutableLiveData<Bundle?>()
    @JvmField val productsEvent = MediatorLiveData<Event<List<ProductUiDto>>>()
    @JvmField val booleanEvent = MutableLiveData<Event<Boolean>>()
    @JvmField val couponValidationEvent = MutableLiveData<Event<CartValidationResModel>>()
    @JvmField val couponAppliedEvent = MutableLiveData<Event<Boolean>>()
    @JvmField val removeItemEvent = MutableLiveData<Event<Boolean>?>()
    /**
     * Typed as Any, so its observers must check the type of each value they receive.
     */
    val cartUpdateEvent = MediatorLiveData<Any>()

    /** A deal picked for the cart on another screen (the coupons list); null when none is. */
    @JvmField val dealLiveData = MutableLiveData<Deal?>()

    /** Set when a go-green choice changed, so the screens redraw their go-green rows. */
    val goGreenChanged = MutableLiveData<Boolean>()

    /**
     * Takes an instruction the user added off the cart's instructions; a preset of the same text
     * is offered as a chip again. The new chips model goes to instructionsEvent.
     */
    fun removeInstruction(instruction: Instructions) {
        // Without an instructions model the method does nothing, and no event is posted.
        val model = addInstructionModel ?: return
        // Works on a new ArrayList, so the old model's list is left as it was. A null list is
        // treated as empty.
        val userAdded = ArrayList(model.userAddedInstructions ?: emptyList())
        // Every entry with the same text is removed, so duplicate user entries of one text all go
        // together.
        userAdded.removeAll { it.instructionText == instruction.instructionText }
        // The presets are read fresh from preferences on each call. CheckoutManager then matches
        // them against the reduced user list, so the chips are rebuilt from both lists instead of
        // patched.
        val predefined = appDataSource.context.prefManager.getPredefinedInstructionList()
        CheckoutManager.removeMatchingInstructions(predefined, userAdded)
        // The third argument is passed as false. The save-for-future flag, placeholder and note
        // are carried over from the old model.
        val updated = AddInstructionModel(
            predefined, userAdded, false, model.isSaveForFuture,
            model.instructionPlaceholder, model.instructionNote
        )
        // The model is stored before the event is posted, so a following removal starts from this
        // new state.
        addInstructionModel = updated
        instructionsEvent.value = Event(updated)
    }

    /** Whether the go-green choice (no cutlery, no ketchup) of the country config is on. */
    fun getGreenState(): Boolean {
        // Returns true if either flag is set. With both keys missing, both default to false and
        // the result is false.
        val preferences = PrefManager.getInstance().preferences
        return preferences.getBoolean("CURRENT_COUNTRY_CUTLERY_ENABLE", false) ||
            preferences.getBoolean("CURRENT_COUNTRY_KETCHUP_ENABLE", false)
    }

    @JvmField var pendingCount = 0

    /** The screen the cart is shown on; its analytics events name it. */
    @JvmField var currentScreen: String = ""

    fun setScreenName(name: String) {
        currentScreen = name
    }

    /**
     * Runs once per view model, before any screen can observe cartTotalMediator.
     */
    init {
        // MediatorLiveData.addSource throws if the same source is already registered with another
        // observer. Removing it first keeps the registration single; removeSource on an
        // unregistered source does nothing.
        cartTotalMediator.removeSource(cartItems)
        cartTotalMediator.addSource(
            cartItems, CartObserver(this, 2)
        )
    }

    /**
     * Always pushes a "Coupon" event first. It then sends either the success pair or the failure
     * pair of events to AnalyticsTracker3 and Treasure Data. Success means couponValidity equals
     * "valid" ignoring case, so "VALID" counts as success and "expired" as failure.
     */
    fun trackCouponResult(
        pageType: String?,
        couponCode: String?,
        couponValidity: String,
        appliedCoupon: Deal?
    ) {
        val repo = appDataSource

        val valuesMap = HashMap<String, String>()

        // The code is uppercased with the default locale. A code that TextFormatUtils treats as
        // empty is left out of the map.
        if (!TextFormatUtils.isEmpty(couponCode)) {
            valuesMap["CouponCode"] = couponCode!!.uppercase(Locale.getDefault())
        }
        valuesMap["CouponValidity"] = couponValidity

        App.eventTracker.pushEvent("Coupon", valuesMap)

        val isValid = couponValidity.equals("valid", ignoreCase = true)

        // --- Common empty string for Treasure Data ---
        val noneValueCouponCode = ""

        if (isValid) {
            // --- 1. Success Logic ---
            val couponCodeApplied = repo.context.prefManager.getAppliedCouponCode()
            val dynamicCouponName = repo.context.prefManager.getProgressiveOfferId()

            val successEventName = "CouponSuccess"
            val successEventScreen = pageType

            val bundle = Bundle()

            if (!TextFormatUtils.isEmpty(couponCodeApplied)) {
                bundle.putString("EventLabel", couponCodeApplied!!.uppercase(Locale.getDefault()))
            } else if (!TextFormatUtils.isEmpty(couponCode)) {
                bundle.putString("EventLabel", couponCode!!.uppercase(Locale.getDefault()))
            }

            // The first match wins: surprise, then hidden, then a set progressive offer id, then
            // normal. A coupon flagged both surprise and hidden is tagged SuccessSurpriseCoupon.
            // When appliedCoupon is null, no EventAction is put at all.
            if (appliedCoupon != null) {
                when {
                    appliedCoupon.isSupriseCoupon() == 1 -> {
                        bundle.putString("EventAction", "SuccessSurpriseCoupon")
                    }

                    appliedCoupon.isCouponNameHidden() == 1 -> {
                        bundle.putString("EventAction", "SuccessHiddenCoupon")
                    }

                    !TextFormatUtils.isEmpty(dynamicCouponName) -> {
                        bundle.putString("EventAction", "SuccessProgressiveCoupon")
                    }

                    else -> {
                        bundle.putString("EventAction", "SuccessNormalCoupon")
                    }
                }
            }

            // pageType may be null here, and Bundle.putString stores a null value as is.
            bundle.putString("page_type", pageType)
            bundle.putString("EventCategory", "ViewWoohoPopup")

            AnalyticsTracker3.sendEvent(bundle, successEventName, successEventScreen)

            // -----------------------------------------------------------
            // 2. Treasure Data: Success Event
            // -----------------------------------------------------------
            val apiPayloadTD = HashMap<String, Any?>()

            // Values for success
            val finalSuccessCouponName = couponCode ?: noneValueCouponCode
            val finalSuccessEventAction = "SuccessNormalCoupon"
            val finalSuccessEventCategory = "ViewWoohoPopup"

            val orderType = AnalyticsTracker.resolveOrderType(null)

            val cartId = PrefManager.getInstance().getCART_ID()

            // Adding keys to the hashMap
            apiPayloadTD["coupon_name"] = finalSuccessCouponName
            // The Treasure Data action and category are fixed strings. They do not follow the
            // bundle's EventAction choice.
            apiPayloadTD["event_action"] = finalSuccessEventAction
            apiPayloadTD["coupon_category"] = finalSuccessEventCategory // ViewWoohoPopup
            apiPayloadTD["order_type"] = orderType
            apiPayloadTD["cart_id"] = cartId
            // On the success path pageType must not be null. The !! throws NullPointerException
            // after the first two events were already sent.
            TreasureDataManager.trackEvent(
                8,
                "coupon_success",
                pageType!!,
                apiPayloadTD
            )
        } else {
            // --- 3. Invalid Coupon Failure Logic ---
            val failureEventName = "CouponFailure"
            // The failure screen is always "CouponPage", whatever pageType was passed.
            val failureEventScreen = "CouponPage"

            val bundle = Bundle()

            // EventLabel = Code
            if (!TextFormatUtils.isEmpty(couponCode)) {
                bundle.putString("EventLabel", couponCode!!.uppercase(Locale.getDefault()))
            }

            // The failure bundle carries only the label. There is no page_type or EventCategory in
            // it.
            AnalyticsTracker3.sendEvent(bundle, failureEventName, failureEventScreen)

            // -----------------------------------------------------------
            // 4. Treasure Data: Failure Event
            // -----------------------------------------------------------
            val apiPayloadTD = HashMap<String, Any?>()

            // Values for Failure
            val finalFailureCouponName = couponCode ?: noneValueCouponCode
            val finalFailureEventAction = "InvalidCoupon"
            val finalFailureEventCategory = "InvalidCoupon"

            val orderType = AnalyticsTracker.resolveOrderType(null)

            val cartId = PrefManager.getInstance().getCART_ID()

            // Adding keys to the hashMap
            apiPayloadTD["coupon_name"] = finalFailureCouponName
            apiPayloadTD["event_action"] = finalFailureEventAction
            apiPayloadTD["coupon_category"] = finalFailureEventCategory
            apiPayloadTD["order_type"] = orderType
            apiPayloadTD["cart_id"] = cartId

            TreasureDataManager.trackEvent(
                8,
                "coupon_failure",
                failureEventScreen,
                apiPayloadTD
            )
        }
    }

    /**
     * The AnalyticsTracker3 "coupon_removed" event is sent only while a deal is applied. The
     * Treasure Data event is sent in every case, even with no deal.
     */
    fun trackCouponRemoved(cartModel: CartValidationResModel?) {
        val repo = appDataSource
        val address: SavedAddress? = repo.context.prefManager.getSavedAddress()
        val appliedDeal: Deal? = repo.context.prefManager.getAppliedDeal()
        val progressiveCoupon = repo.context.prefManager.getProgressiveOfferId()
        val appliedCouponCode = repo.context.prefManager.getAppliedCouponCode()

        if (appliedDeal != null) {
            val bundle = Bundle()
            // The name comes from the stored applied code, else the deal's own code, else the
            // empty string. It is then uppercased again when it is put into the bundle.
            val couponName = if (!TextFormatUtils.isEmpty(appliedCouponCode)) {
                appliedCouponCode!!
            } else if (!TextFormatUtils.isEmpty(appliedDeal.couponCode)) {
                appliedDeal.couponCode!!.uppercase(Locale.getDefault())
            } else {
                ""
            }
            bundle.putString("page_type", "Cart")
            bundle.putString("coupon_name", couponName.uppercase(Locale.getDefault()))
            // Without a validation model, cart_id is the empty string.
            bundle.putString("cart_id", if (cartModel != null) cartModel.cartId else "")
            // A set progressive offer id wins over the loyalty status. A deal with loyaltyStatus 1
            // counts as loyalty only when no progressive id is stored.
            when {
                !TextFormatUtils.isEmpty(progressiveCoupon) -> {
                    bundle.putString("coupon_category", "ProgressiveCoupon")
                }

                cartModel?.deal?.loyaltyStatus == 1 -> {
                    bundle.putString("coupon_category", "LoyaltyCoupon")
                }

                else -> {
                    bundle.putString("coupon_category", "NormalCoupon")
                }
            }
            AnalyticsTracker3.putAddressParams(bundle, address)
            // DELIVERY is only a fallback. It is used when putAddressParams put no order_type for
            // the saved address.
            if (!bundle.containsKey("order_type")) {
                bundle.putString("order_type", "DELIVERY")
            }
            AnalyticsTracker3.sendEvent(bundle, "coupon_removed", "")
        }

        val apiPayloadTD = HashMap<String, Any?>()
        // This uses ?: and not an emptiness check. A stored applied code of "" stays "" here,
        // while the bundle above would fall back to the deal's code. The stored code is also sent
        // without uppercasing.
        apiPayloadTD["coupon_name"] = appliedCouponCode
            ?: appliedDeal?.couponCode?.uppercase(Locale.getDefault())
            ?: ""
        apiPayloadTD["coupon_category"] = when {
            !progressiveCoupon.isNullOrEmpty() -> "ProgressiveCoupon"
            cartModel?.deal?.loyaltyStatus == 1 -> "LoyaltyCoupon"
            else -> "NormalCoupon"
        }
        apiPayloadTD["order_type"] = AnalyticsTracker.resolveOrderType(null)
        apiPayloadTD["cart_id"] = cartModel?.cartId ?: ""
        apiPayloadTD["order_type"] = "DELIVERY"
        TreasureDataManager.trackEvent(
            8,
            "coupon_removed",
            "Cart",
            apiPayloadTD
        )
    }

    /**
     * Converts each Gson JsonObject to text and parses it with org.json. It returns true at the
     * first response whose errCode is 0. A response that fails to parse or has no errCode key
     * throws JSONException, which is swallowed, and the loop moves on. A null or empty list gives
     * false.
     */
    fun hasSuccessfulResponse(responses: List<JsonObject>?): Boolean {
        if (responses == null) return false
        for (response in responses.indices) {
            try {
                val object1 = JSONObject(
                    responses[response]
                        .toString()
                )
                if ((object1["errCode"] as Int) == 0) {
                    return true
                }
            } catch (e: JSONException) {
            }
        }

        return false
    }

    /**
     * The store id comes from the saved store, else from the saved address's store id, else 0 when
     * no address is saved. A pickup address with store 12 sends 12. All arguments are handed
     * unchanged to MenuConfigCallback, which gets the API result.
     */
    fun fetchMenuConfig(
        entryPoint: String?,
        items: List<CartTable>?,
        orderType: String?,
        isFirstLoad: Boolean,
        source: Int,
        qcEnabled: Boolean
    ) {
        val repo = appDataSource
        val address: SavedAddress? = repo.context.prefManager.getSavedAddress()
        val storeId: Int = if (address != null && address.store != null) {
            address.store.storeId
        } else if (address != null && address.address != null) {
            address.address.storeId
        } else {
            0
        }
        val callback = MenuConfigCallback(
            this,
            entryPoint,
            items,
            orderType,
            isFirstLoad,
            source,
            qcEnabled
        )
        // A new DPODAdpRepo is built per call over the shared adpDataManager. The address type
        // label is sent as "" when getAddressTypeLabel returns null.
        DPODAdpRepo(
            repo.context.adpDataManager
        ).hitMenuConfigApi(storeId, repo.getAddressTypeLabel(address).orEmpty(), callback)
    }


    /**
     * The products of a menu category at the prices of the store's menu (the free or discount
     * items a coupon offers), posted into [result] as an Event of FreeItems. A failed menu config
     * goes to failureEvent.
     */
    fun fetchCategoryItems(storeId: Int, address: SavedAddress?, categoryId: Int, result: MutableLiveData<Any>) {
        val data = appDataSource.context
        DPODAdpRepo(data.adpDataManager).hitMenuConfigApi(storeId, appDataSource.getAddressTypeLabel(address).orEmpty(),
            object : ResponseListener<PriceConfigModel> {
                override fun success(priceResult: Result<PriceConfigModel>) {
                    val priceConfig = priceResult.data
                    // When the response has no failureResponse, the method stops without posting
                    // anything, not even to failureEvent.
                    if (!priceResult.isSuccessful || priceConfig == null) {
                        priceResult.failureResponse?.let { failureEvent.value = Event(it) }
                        return
                    }
                    // If either the price query or the category query comes back null, the method
                    // returns quietly and result gets no value.
                    val prices = DPODAdpRepo(data.adpDataManager).hitMenuPriceApi(priceConfig.priceConfig, categoryId) ?: return
                    val category = MenuADPRepo(data.adpDataManager).getCategoryDetail(
                        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getBrandName().orEmpty(),
                        PrefManager.getLanguage(), appDataSource.menuConfigId.orEmpty(), categoryId
                    ) ?: return
                    // zip pairs the first emission of each query. Both run on the io scheduler,
                    // and the merged FreeItems is delivered on the main thread, where
                    // LiveData.setValue must be called.
                    Observable.zip(prices.subscribeOn(Schedulers.io()), category.subscribeOn(Schedulers.io()),
                        BiFunction<Result<List<MenuPriceModel>>, Result<CategoryModel>, FreeItems> { priceList, categoryModel ->
                            val products = categoryModel.data?.products ?: ArrayList()
                            // Each product takes the prices the store's menu has for it.
                            for (product in products) {
                                // A product with no price entry keeps the prices the category
                                // detail gave it. With duplicate product ids in the price list,
                                // the first entry wins.
                                priceList.data?.firstOrNull { it.productId == product.id }?.let {
                                    product.originalPrice = it.originalPrice
                                    product.specialPrice = it.specialPrice
                                    product.sellingPrice = it.sellingPrice
                                    product.finalPrice = it.finalPrice
                                }
                            }
                            val items = FreeItems()
                            // The same list object fills all three language slots, so a change
                            // through one slot shows in the others.
                            items.freeItemDbDtoList = products
                            items.enFreeItemDbDtoList = products
                            items.arFreeItemDbDtoList = products
                            items
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { items -> result.value = Event(items) }, ErrorConsumer(2))
                }
            })
    }

    /**
     * Same store id rule as fetchMenuConfig. It also passes repo.menuConfig as read at call time,
     * so a later change to it does not reach this callback.
     */
    fun fetchMenuConfigDetail(
        entryPoint: String?,
        items: List<CartTable>?,
        orderType: String?,
        isFirstLoad: Boolean,
        source: Int,
        qcEnabled: Boolean
    ) {
        val repo = appDataSource
        val address: SavedAddress? = repo.context.prefManager.getSavedAddress()
        val storeId: Int = if (address != null && address.store != null) {
            address.store.storeId
        } else if (address != null && address.address != null) {
            address.address.storeId
        } else {
            0
        }
        val callback = MenuConfigDetailCallback(
            this,
            repo.menuConfig,
            entryPoint,
            items,
            orderType,
            isFirstLoad,
            source,
            qcEnabled
        )
        DPODAdpRepo(
            repo.context.adpDataManager
        ).hitMenuConfigDetailApi(storeId, repo.getAddressTypeLabel(address).orEmpty(), callback)
    }

    /**
     * Uses the cart id stored in preferences, with 0L as the second argument. Both the result and
     * a failure are handled by ReferrerAndCartListener, which gets failureEvent for the failure
     * case.
     */
    fun syncCartFromServer() {
        val repo = appDataSource
        val data = repo.context
        val callback: ReferrerAndCartListener =
            ReferrerAndCartListener(repo, failureEvent)
        OrderAdpRepo(data.adpDataManager).syncCartFromServer(
            data.prefManager.getCART_ID(),
            0L,
            callback
        )
    }


    /**
     * Codes: 1 store, 2 delivery, 4 dine-in, 5 drive-thru, 6 carhop. A saved pickup address (type
     * 1) whose store subtype is "carhop" in any case gives 6. Any other address gives its own
     * deliveryType. The result is a plain Int, so it is never null despite the Int? type.
     */
    fun getDeliveryTypeCode(): Int? {
        val address: SavedAddress? = appDataSource.context.prefManager.getSavedAddress()
        var deliveryType: Int = if (address != null) {
            if (address.deliveryType == 1 && address.store != null && address.store.addressSubType != null && address.store.addressSubType.equals(
                    "CARHOP",
                    ignoreCase = true
                )
            ) {
                6
            } else address.deliveryType
        } else {
            0
        }
        // Without a saved address, fall back to the selected service type
        if (deliveryType == 0) {
            // Used when there is no address or the address type is 0. An unknown default pickup
            // string keeps 0, so callers can get 0 back.
            deliveryType = when (CheckoutUtils.getDefaultPickupType()) {
                "STORE" -> 1
                "DELIVERY" -> 2
                "DINEIN" -> 4
                "DRIVETHRU" -> 5
                "CARHOP" -> 6

                else -> deliveryType
            }
        }
        return deliveryType
    }

    /**
     * Reads getCouponCode from preferences on each access; nothing is cached.
     */
    val cartIdentifier: String
        get() {
            return appDataSource.context.prefManager.getCouponCode()
        }


    /**
     * Returns null when the config, its model or the country list is missing, or when no entry for
     * the current country has a go-green config. If an entry for the country has a null config,
     * the loop goes on to later entries.
     */
    fun getGoGreenConfig(): GoGreenConfig? {
        val countryCode = CountryCodeProvider.getCountryCode()
        val countries: List<CountrySpecificValidation>
        if (ConfigSyncManager.getInstance()
                .homeDataRepository.config != null && ConfigSyncManager.getInstance()
                .homeDataRepository.config.configModel != null
        ) {
            countries = ConfigSyncManager.getInstance().homeDataRepository.config.configModel.contrySpecificValidation
                ?: return null
        } else return null
        for (entity in countries) {
            if (entity.country == countryCode) {
                val goGreenConfig = entity.goGreenConfig
                if (goGreenConfig != null) {
                    val goGreenOptions = goGreenConfig.goGreenOptions
                    if (goGreenOptions != null) {
                        // Only the "No Cutlery" and "No Ketchup" options are changed, from the
                        // stored flags. Any other option keeps the ENABLE value the server sent.
                        for (option in goGreenOptions) {
                            // 1 = enabled, 2 = disabled
                            if (option.type == "No Cutlery") {
                                option.setENABLE(
                                    if (PrefManager.getInstance().preferences
                                            .getBoolean(
                                                "CURRENT_COUNTRY_CUTLERY_ENABLE",
                                                false
                                            )
                                    ) 1 else 2)
                            } else if (option.type == "No Ketchup") {
                                option.setENABLE(
                                    if (PrefManager.getInstance().preferences
                                            .getBoolean(
                                                "CURRENT_COUNTRY_KETCHUP_ENABLE",
                                                false
                                            )
                                    ) 1 else 2)
                            }
                        }
                    }
                    return goGreenConfig
                }
            }
        }
        return null
    }

    /**
     * Order of choice: the applied coupon code, then cartIdentifier, then the empty string.
     */
    val couponOrCartCode: String
        get() {
            val couponCode = appDataSource.context.prefManager.getAppliedCouponCode()
            val cartCode = this.cartIdentifier

            if (!TextFormatUtils.isEmpty(couponCode)) {
                return couponCode!!
            }

            if (!TextFormatUtils.isEmpty(cartCode)) {
                return cartCode
            }

            return ""
        }

    /**
     * Runs on the io scheduler and delivers to GoGreenCallbackAdapter on the main thread. A null
     * config makes the !! throw inside the Callable. fromCallable turns that into an error for
     * ErrorConsumer instead of a crash.
     */
    fun fetchGoGreenConfig(config: OptionalGoGreenConfig?) {
        // The options of the server's config take the choices the user saved, matched by type.
        val goGreenConfigSupplier = Callable {
            val saved = PrefManager.getInstance().getGoGreenOptions()
            // Options with no saved entry of the same type keep the server's value. If several
            // saved entries share a type, the first one wins.
            config!!.goGreenOptions?.forEach { option ->
                saved?.firstOrNull { it.type == option.type }?.let { option.setENABLE(it.isENABLE()) }
            }
            config
        }

        Observable.fromCallable(goGreenConfigSupplier)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                GoGreenCallbackAdapter(this),
                ErrorConsumer(2), Functions.EMPTY_ACTION
            )
    }

    /**
     * Compares with >=, so an amount equal to the minimum passes. A pickup address uses the carhop
     * minimum when its store subtype is CARHOP, and the pickup minimum otherwise. Dine-in (4) and
     * drive-thru (5) use their own minimums. Every other type, including delivery (2), uses the
     * "minOrderAmount" preference. With that key unset, 23.0 passes and 22.99 fails.
     */
    fun isOrderAmountAboveMinimum(orderAmount: Float): Boolean {
        val repo = appDataSource
        val address: SavedAddress? = repo.context.prefManager.getSavedAddress()
        val data: ConfigSyncManager = repo.context
        if (address != null) {
            if (address.deliveryType == 1) {
                if (address.store != null && "CARHOP".equals(
                        address.store.addressSubType,
                        ignoreCase = true
                    )
                ) {
                    return orderAmount >= repo.getCarhopMinOrderAmount()
                }
                return orderAmount >= repo.getPickupMinOrderAmount()
            } else if (address.deliveryType == 4) {
                return orderAmount >= repo.getDineInMinOrderAmount()
            } else if (address.deliveryType == 5) {
                return orderAmount >= repo.getDriveThruMinOrderAmount()
            }
            return orderAmount >= data.prefManager.preferences.getFloat("minOrderAmount", 23f)
        }
        // With no saved address, the default pickup type picks the minimum, and unknown values
        // fall back to the same preference.
        return when (CheckoutUtils.getDefaultPickupType()) {
            "STORE" -> orderAmount >= repo.getPickupMinOrderAmount()
            "CARHOP" -> orderAmount >= repo.getCarhopMinOrderAmount()
            "DINEIN" -> orderAmount >= repo.getDineInMinOrderAmount()
            "DRIVETHRU" -> orderAmount >= repo.getDriveThruMinOrderAmount()
            else -> orderAmount >= data.prefManager.preferences.getFloat(
                "minOrderAmount",
                23f
            )
        }
    }

    /**
     * Builds the potential-earning request from the server's cart amounts and the local cart rows.
     * Amount types are matched ignoring case, and a later entry of the same kind overwrites an
     * earlier one. With both "discount" 3 and "REWARD_DISCOUNT" 5 present, the last one in the
     * list is used.
     */
    fun buildLoyaltyEarningRequest(
        cart: CartValidationResModel,
        items: List<CartTable>,
        orderId: String?,
        paymentType: String?
    ): LoyaltyPotentialEarningRequest {
        var discount = 0f
        var tax = 0f
        var total = 0f
        var subTotal = 0f

        if (cart.amounts != null && cart.amounts.size > 0) {
            for (i in cart.amounts.indices) {
                if (cart.amounts[i].type.equals(
                        "discount",
                        ignoreCase = true
                    ) || cart.amounts[i].type.equals(
                        "REWARD_DISCOUNT",
                        ignoreCase = true
                    )
                ) {
                    discount = cart.amounts[i].amount
                } else if (cart.amounts[i].type.equals(
                        "EXCLUSIVE_TAX",
                        ignoreCase = true
                    )
                ) {
                    tax = cart.amounts[i].amount
                } else if (cart.amounts[i].type.equals(
                        "SHIPPING",
                        ignoreCase = true
                    )
                ) {
                    cart.amounts[i].amount
                } else if (cart.amounts[i].type.equals("SUB_TOTAL", ignoreCase = true)) {
                    subTotal = cart.amounts[i].amount
                } else if (cart.amounts[i].type.equals("TOTAL", ignoreCase = true)) {
                    total = cart.amounts[i].amount
                }
            }
            // VAT is added only when the amounts list is not empty. EXCLUSIVE_TAX 2.5 plus VAT 1.0
            // gives a tax of 3.5.
            if (cart.vat != null) {
                tax += cart.vat.amount
            }
        }

        // Coupon type of the deal in the validation response
        val couponType = if (cart.deal != null && !TextFormatUtils.isEmpty(cart.deal.couponType)) {
            cart.deal.couponType
        } else {
            ""
        }

        // One CartItem per cart row, with the row's selling price, product id, quantity and name.
        val cartItems = ArrayList<CartItem>()
        for (i in items.indices) {
            cartItems.add(
                CartItem(
                    items[i].sellingPrice,
                    items[i].productId,
                    items[i].quantity,
                    items[i].name
                )
            )
        }
        val mobileNumber = appDataSource.getMobileNumber()
        val repo = appDataSource
        var storeId = "0"
        val address: SavedAddress? = repo.context.prefManager.getSavedAddress()
        if (address != null) {
            // Delivery (2) takes the store id from the address itself. Other types take the saved
            // store's id, or "0" without a store. Without a saved address the store is "0".
            storeId = if (address.deliveryType == 2) {
                address.address.storeId.toString()
            } else {
                if (address.store != null) {
                    address.store.storeId.toString()
                } else {
                    "0"
                }
            }
        }

        // items.size counts rows, not units, and fills both count arguments. The payment amount is
        // subTotal minus discount: 40 and 5 give 35. The last argument is the current epoch
        // millis.
        val request = LoyaltyPotentialEarningRequest(
            cartItems,
            mobileNumber,
            discount,
            storeId,
            subTotal,
            total,
            items.size,
            items.size,
            cart.usedCouponCode,
            tax,
            "cart",
            couponType,
            orderId,
            PaymentInformation(
                paymentType,
                subTotal - discount,
                PrefManager.getInstance().getCurrency()
            ),
            System.currentTimeMillis()
        )

        return request
    }

    /**
     * A newQty of zero or less marks the cart changed, logs remove_from_cart and removes the row.
     * Any other value updates the row. When cloning succeeds, the clone carries the change and the
     * passed item keeps its old quantity. If clone throws, the passed item itself is changed and
     * sent.
     */
    fun updateCartItemQuantity(newQty: Int, item: CartTable) {
        val repo = appDataSource
        if (newQty <= 0) {
            val data: ConfigSyncManager = repo.context
            // The cart is marked changed and the update time is stamped before any analytics or
            // repository call.
            data.prefManager.markCartChanged()
            PrefManager.getInstance()
                .setCartUpdatedAt(System.currentTimeMillis())
            val currency = PrefManager.getInstance().getCurrency()
            val sellingPrice: Float = item.sellingPrice

            val itemBundle = Bundle()
            itemBundle.putString("item_id", item.productId.toString())
            itemBundle.putString("item_name", item.name)
            itemBundle.putString("item_category", item.catId.toString())
            itemBundle.putString("item_brand", "Northwind")
            itemBundle.putDouble("price", sellingPrice.toDouble())
            itemBundle.putString("currency", currency)
            itemBundle.putLong("index", 1L)

            val removeBundle = Bundle()
            removeBundle.putParcelableArray("items", arrayOf(itemBundle))
            removeBundle.putString("ITEM_LIST", "${item.productId}, ${item.name}, $sellingPrice")
            // The item bundle goes into the "items" array, with a flat text copy in ITEM_LIST such
            // as "42, Burger, 5.5".
            App.analytics.logEvent(removeBundle, "remove_from_cart")

            val prefData: ConfigSyncManager = repo.context
            var oldItem: CartTable? = null
            try {
                oldItem = item.clone() as CartTable
                if (newQty > item.quantity) {
                    val previousAmount = prefData.prefManager.getCurrency()
                    AnalyticsTracker3.trackCartItemAdded(item, previousAmount)
                    AnalyticsTracker.trackAddToCart(item, null, null, previousAmount, item.quantity, "cart")
                }
            } catch (ignored: Exception) {
            }
            PrefManager.getInstance()
                .setCartUpdatedAt(System.currentTimeMillis())
            if (newQty > 0) {
                if (oldItem != null) {
                    oldItem.quantity = newQty
                } else {
                    item.quantity = newQty
                }
                repo.updateCartItem(oldItem ?: item)
            } else {
                // For zero or less, the clone (or item when cloning failed) goes to
                // removeCartItem.
                repo.removeCartItem(oldItem ?: item)
            }
        } else {
            val dataSource: ConfigSyncManager = repo.context
            var cartTable: CartTable? = null
            try {
                cartTable = item.clone() as CartTable
                // Add-to-cart analytics fire only on an increase. They get the original item with
                // its old quantity, because only the clone holds the new one. Going from 2 to 3
                // tracks an add, and going from 3 to 2 does not.
                if (newQty > item.quantity) {
                    val previousAmount = dataSource.prefManager.getCurrency()
                    AnalyticsTracker3.trackCartItemAdded(
                        item,
                        previousAmount
                    )
                    AnalyticsTracker.trackAddToCart(
                        item, null, null, previousAmount, item.quantity,
                        "cart"
                    )
                }
            } catch (ignored: Exception) {
            }
            if (newQty > 0) {
                if (cartTable != null) {
                    cartTable.quantity = newQty
                } else {
                    item.quantity = newQty
                }
                // The repository gets the row already carrying newQty.
                repo.updateCartItem(cartTable ?: item)
            } else {
                repo.removeCartItem(
                    cartTable ?: item
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun trackReviewCart(pageType: String?, eventAction: String?, couponCode: String?) {
            val bundle = BundleFactory.bundleOf("EventCategory", pageType, "EventAction", eventAction)
            if (!TextFormatUtils.isEmpty(couponCode)) {
                bundle.putString("EventLabel", couponCode)
            }
            AnalyticsTracker3.sendEvent(bundle, "ReviewCart", "Cart")
        }

        @JvmStatic
        fun trackInvalidCoupon(couponCode: String?, couponResponse: String?) {
            val bundle = CodecKeys.bundleOf("EventCategory", "ViewInvalidCouponPopUp")

            if (!TextFormatUtils.isEmpty(couponCode)) {
                bundle.putString("EventLabel", couponCode!!.uppercase(Locale.getDefault()))
            }
            if (!TextFormatUtils.isEmpty(couponResponse)) {
                bundle.putString("EventAction", couponResponse)
            }

            AnalyticsTracker3.sendEvent(
                bundle, "CouponFailure", "Cart"
            )

            val hashMap = HashMap<String, Any?>()

            val couponValue = if (couponCode.isNullOrEmpty()) "" else couponCode

            val finalAction = couponResponse ?: "InvalidCoupon"

            val orderType = AnalyticsTracker.resolveOrderType(null)

            val cartId = PrefManager.getInstance().getCART_ID()
            // Adding keys to the hashMap
            hashMap["coupon_name"] = couponValue
            hashMap["event_action"] = finalAction
            hashMap["coupon_category"] = "ViewInvalidCouponPopUp"
            hashMap["order_type"] = orderType
            hashMap["cart_id"] = cartId

            TreasureDataManager.trackEvent(
                8,
                "coupon_failure",
                "cart", hashMap
            )
        }

        @JvmStatic
        fun trackSurpriseCouponClick(amount: String?, buildInterval: String?, couponCode: String?) {
            val bundle = CodecKeys.bundleOf("EventCategory", "ClickonSurpriseCouponPopup")
            if (!TextFormatUtils.isEmpty(buildInterval)) {
                bundle.putString("EventAction", buildInterval!!.uppercase(Locale.getDefault()))
            }
            bundle.putString("EventLabel", couponCode)

            AnalyticsTracker3.sendEvent(
                bundle, "ClickOnCouponApply", "Cart"
            )
            AnalyticsTracker3.trackCouponApply(amount, null, null, "Cart", null, null, null, null, null)
        }
    }
}
