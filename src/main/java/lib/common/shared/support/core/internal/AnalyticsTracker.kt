/*
 * Turns app models such as carts, products, orders, stores, coupons and home-screen media into
 * flat string-keyed parameter maps and passes each one to TreasureDataManager.trackEvent with an
 * event name and a screen name. The public track methods build their maps with a shared set of
 * builders: buildProductItemMap, buildCartItems, buildMediumParams, buildProductParams and
 * buildOrderHistoryItemParams, plus buildSubCategoryMap. Order type and store name come from
 * resolveOrderType and getStoreName, which read the saved address from PrefManager. The object
 * keeps no state of its own beyond constants. Saved address, cart id, currency and the
 * first-purchase flag all live in preferences, so results depend on what is stored there when a
 * call runs. Several methods send more than one event in a fixed order, for example a specific
 * event followed by clicked_on_home.
 */
package lib.common.shared.support.core.internal

import android.text.TextUtils
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.treasure_data.TreasureDataManager
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.db.entity.menu.Customization
import com.torlevex.api.db.entity.menu.CustomizationDetailData
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.db.entity.menu.ProductServices
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.checkoutapi.PaymentOption
import com.torlevex.api.model.helper.JSONObjectDecryptHelper
import com.torlevex.api.model.homeresponse.HomeJsonData
import com.torlevex.api.model.homeresponse.Medium
import com.torlevex.api.model.homeresponse.Product
import com.torlevex.api.model.order.OrderHistoryList
import com.torlevex.preference.CountryPrefManager
import java.net.URI
import java.nio.file.Paths
import java.util.Locale

/**
 * The singleton has no mutable fields, so calls from any screen only share what PrefManager and
 * CountryPrefManager hold.
 */
object AnalyticsTracker {

    // ── OTP ───────────────────────────────────────────────────────────────────

    @JvmStatic
    fun trackOtp(eventCategory: String?, eventLabel: String?, eventAction: String?, country: String?, userType: String?, otpStatus: String?, eventName: String?, paymentOptions: PaymentOption?) {
        // Sends the OTP step under the event name chosen by the caller, always with the screen
        // name "otp". A null user type or country is sent as an empty string, and a null OTP
        // status is sent as "Progress".
        val params = HashMap<String, Any?>().apply {
            put("event_category",   eventCategory)
            put("event_action",     eventAction)
            put("event_label",      eventLabel)
            put("user_type",        userType   ?: "")
            put("country",          country    ?: "")
            put("otp_verification", otpStatus  ?: "Progress")
            // the payment method marked as default, if any
            put("payment_mode",     paymentOptions
                ?.availableMethods
                ?.firstOrNull { it.defaultValue.toInt() == 1 } ?: "")
        }
        // payment_mode holds the whole method object that the lookup returns, not just its name.
        // It is an empty string when there are no options, no methods, or no method whose
        // defaultValue.toInt() equals 1.
        TreasureDataManager.trackEvent(8, "otp", eventName, params)
    }

    // ── Coupon ────────────────────────────────────────────────────────────────

    fun trackCouponApply(eventAction: String?, couponCode: String?, couponCategory: String?, couponId: String?, position: Int?, validationResponse: CartValidationResModel?, screenName: String?) {
        // A non-empty couponId marks the coupon as "NormalCoupon". A null or empty id gives
        // "ProgressiveCoupon". The same test is repeated for coupon_category below, so
        // event_category and coupon_category always match.
        val eventCategory = if (!couponId.isNullOrEmpty()) "NormalCoupon" else "ProgressiveCoupon"
        // The name prefers the code over the category and upper-cases either one. The code uses
        // Locale.ROOT and the category uses the device locale, so the two can upper-case some
        // letters differently. With neither value the name is empty.
        val couponName = when {
            !couponCode.isNullOrEmpty()     -> couponCode.uppercase(Locale.ROOT)
            !couponCategory.isNullOrEmpty() -> couponCategory.uppercase(Locale.getDefault())
            else                            -> ""
        }
        val params = HashMap<String, Any?>().apply {
            put("event_category",   eventCategory)
            put("event_action",     eventAction)
            put("screen_name",      screenName)
            put("coupon_name",      couponName)
            put("coupon_category",  if (!couponId.isNullOrEmpty()) "NormalCoupon" else "ProgressiveCoupon")
            // coupon_id falls back to the category and then to an empty string, so a progressive
            // coupon reports its category here.
            put("coupon_id",        couponId ?: couponCategory ?: "")
            put("order_type",       resolveOrderType(null))
            put("coupon_position",  position ?: -1)
            put("order_mode",       resolveOrderType(null))
            // The cart id comes from the validation response first, then from the id saved in
            // preferences, and is an empty string only when both are missing.
            put("cart_id",          validationResponse?.cartId
                ?: PrefManager.getInstance().getCART_ID() ?: "")
            // This is the starting order value: the sum of every amount entry. For example,
            // SUB_TOTAL 40 and SHIPPING 5 give 45.0. Without a response it is the integer 0. It is
            // replaced below only when a position is given and a SUB_TOTAL entry exists.
            put("order_value",      validationResponse?.amounts?.sumOf { it.amount.toDouble() }?.toFloat() ?: 0)
        }

        // The reported position is one more than the value passed in, so 0 becomes 1. When
        // position is null, the -1 put above stays.
        if (position != null) {
            params["coupon_position"] = position + 1
        }
        // with a position, the order value is the SUB_TOTAL amount
        if (validationResponse != null) {
            // The first entry whose type is "SUB_TOTAL", ignoring case, is chosen and null entries
            // are skipped. If no such entry exists, the summed value stays even when a position
            // was given.
            validationResponse.amounts.firstOrNull {
                it != null && it.type.equals("SUB_TOTAL", true)
            }?.let { if (position != null) params["order_value"] = it.amount }
        }
        // The event name is fixed and the caller's screenName is used both as the screen argument
        // and as the screen_name parameter.
        TreasureDataManager.trackEvent(8, "click_on_coupon_apply", screenName, params)
    }

    fun trackCouponReplaced(screenName: String?, eventCategory: String, couponCode: String?, validationResponse: CartValidationResModel?, couponId: String?, previousCouponCode: String?) {
        // Unlike trackCouponApply, cart_id here comes only from the validation response and
        // becomes an empty string without it. Both coupon names are upper-cased with the device
        // locale.
        val params = HashMap<String, Any?>().apply {
            put("coupon_name",       couponCode?.uppercase(Locale.getDefault()) ?: "")
            // An empty eventCategory falls back on couponId. A non-empty id gives
            // "NormalCoupon" here, as in trackCouponApply.
            put("coupon_category",   eventCategory.takeIf { it.isNotEmpty() }
                ?: if (!couponId.isNullOrEmpty()) "NormalCoupon" else "ProgressiveCoupon")
            put("order_type",        resolveOrderType(null))
            put("old_coupon_name",   previousCouponCode?.uppercase(Locale.getDefault()) ?: "")
            put("cart_id",           validationResponse?.cartId ?: "")
        }
        TreasureDataManager.trackEvent(8, "coupon_replaced", screenName, params)
    }

    // ── Location tracking ─────────────────────────────────────────────────────

    fun trackLocation(eventCategory: String?, eventLabel: String?, eventAction: String?, country: String?, pageType: String, selectedLocationStatus: String?, locationEnabled: Boolean, cityName: String?, areaName: String?, previousLocationStatus: String?, latLng: LatLng?) {
        // Every nullable text field becomes an empty string, except event_action, which defaults
        // to "location". pageType is passed to trackEvent as the screen name.
        val params = HashMap<String, Any?>().apply {
            put("event_label",               eventLabel                    ?: "")
            put("event_action",              eventAction                   ?: "location")
            put("event_category",            eventCategory)
            put("selected_country",          country                       ?: "")
            put("order_type",                resolveOrderType(null))
            // Without latLng, lat and long are the integer 0. location_details is built by string
            // interpolation, so it reads "null, null" in that case.
            put("lat",                       latLng?.latitude              ?: 0)
            put("long",                      latLng?.longitude             ?: 0)
            put("location_details",          "${latLng?.latitude}, ${latLng?.longitude}")
            // The boolean is sent as the text "Allowed" or "NotAllowed" rather than as true or
            // false.
            put("location_access",           if (locationEnabled) "Allowed" else "NotAllowed")
            put("selected_location_status",  selectedLocationStatus        ?: "")
            put("previous_location_status",  previousLocationStatus        ?: "")
            put("selected_location_city",    cityName                      ?: "")
            put("selected_location_area",    areaName                      ?: "")
        }
        TreasureDataManager.trackEvent(8, "location", pageType, params)
    }

    /**
     * Sends two events in order: localisation_start, then select_order_type. Both use the same
     * screen name.
     */
    fun trackLocalisationStart(orderType: String?, fromStoreLocator: String?, screenName: String?) {
        val eventLabel = orderType ?: ""
        val params = HashMap<String, Any?>().apply {
            put("event_category", "localisation")
            put("event_action",   "localisation_start")
            // An order type equal to "store" in any case is reported as STORE, which is "PICKUP".
            // Any other value, such as "delivery", passes through unchanged, and null becomes an
            // empty string. The length check only keeps an empty value from reaching the
            // comparison.
            put("event_label",    if (eventLabel.length > 0 && "STORE".equals(orderType, ignoreCase = true)) STORE else eventLabel)
            put("order_type",     resolveOrderType(null))
        }
        TreasureDataManager.trackEvent(8, "localisation_start", screenName, params)

        // Also fire select_order_type
        val storeLocatorType = fromStoreLocator ?: ""
        // fromStoreLocator goes through the same "store" to PICKUP mapping. This second event's
        // order_type is the mapped value, while the first event's order_type comes from
        // resolveOrderType.
        val selectedOrderType = if (storeLocatorType.length > 0 && "STORE".equals(fromStoreLocator, ignoreCase = true)) STORE else storeLocatorType
        val orderTypeParams = HashMap<String, Any?>().apply {
            put("event_category", "order_type")
            put("event_action",   "select_order_type")
            put("order_type",     selectedOrderType)
        }
        TreasureDataManager.trackEvent(8, "select_order_type", screenName, orderTypeParams)
    }

    /**
     * Uses the localized store name, falling back to nameAr only when that name is an empty
     * string. A null localized name stays null and is sent as an empty string. store_id and
     * city_id are 0 when there is no store.
     */
    fun trackLocalisationFinish(store: Store?, screenName: String?) {
        var localizedStoreName = store?.localizedName
        if (localizedStoreName != null && localizedStoreName.isEmpty()) localizedStoreName = store?.nameAr
        val params = HashMap<String, Any?>().apply {
            put("event_category", "localisation")
            put("event_action",   "localisation_finish")
            put("store_id",       store?.storeId ?: 0)
            put("store_name",     localizedStoreName ?: "")
            put("city_id",        store?.cityId ?: 0)
            put("order_type",     resolveOrderType(null))
        }
        TreasureDataManager.trackEvent(8, "localisation_finish", screenName, params)

        // The address uses the same empty-string fallback. It then sends a location event with
        // fixed values: category "localisation", label "store", action "Manual", screen "Pickup",
        // both statuses "servicable" and location access false. Missing coordinates become 0.0, so
        // location_details reads "0.0, 0.0".
        var localizedAddress = store?.address
        if (localizedAddress != null && localizedAddress.isEmpty()) localizedAddress = store?.addressAr
        trackLocation("localisation", "store", "Manual", store?.countryId?.toString() ?: "", "Pickup", "servicable", false,
            store?.cityId?.toString() ?: "", localizedAddress ?: "",
            "servicable", LatLng(store?.location?.latitude ?: 0.0, store?.location?.longitude ?: 0.0))
    }

    // ── Special / engagement ──────────────────────────────────────────────────

    fun trackGoGreen(cutlery: Boolean, fromCart: Boolean, ketchup: Boolean, cartItems: List<CartTable>?, validationResponse: CartValidationResModel?) {
        // Item details are built only when cartItems is non-null. Currency and order type are
        // passed as null, so each item takes the current currency from preferences and has no
        // order_type key. Both amount sources come from the same validation response.
        val itemDetails = cartItems?.let { buildCartItems(it, null, null, validationResponse?.amounts, validationResponse) }
        val params = HashMap<String, Any?>()
        params["item_details"] = itemDetails ?: ""

        // The cutlery flag is read as the new state. True reports previous "unchecked" and label
        // "checked"; false reports the reverse.
        if (cutlery) {
            params["previous"]     = "unchecked"
            params["event_label"]  = "checked"
        } else {
            params["previous"]     = "checked"
            params["event_label"]  = "unchecked"
        }

        // fromCart picks both the event category here and the page name passed to trackEvent
        // below.
        if (fromCart) {
            params["event_category"] = "ChangeFromCart"
        } else {
            params["event_category"] = "ChangeFromCheckout"
        }
        // The action names follow the flag: ketchup true reports
        // "ClickedOnNoKetchup".
        params["event_action"] = if (ketchup) "ClickedOnNoKetchup" else "ClickedOnNoCutlery"
        params["order_type"]   = resolveOrderType(null)

        val pageName = if (fromCart) "cart" else "checkout"
        TreasureDataManager.trackEvent(8, "go_green", pageName, params)
    }

    fun trackProductCustomization(itemName: String?, categoryTitle: String?, subcategoryTitle: String?, productTable: ProductDbDto?) {
        // The product is mapped as a single unit at list index 1. A null product leaves
        // item_details as an empty string.
        val itemDetails = productTable?.let { buildProductItemMap(it, null, 1, 1) }

        val params = HashMap<String, Any?>().apply {
            put("item_details",          itemDetails ?: "")
            put("customized_item_name",  subcategoryTitle ?: "")
            put("selection_category",    categoryTitle ?: "")
            // categoryTitle fills both selection_category and event_action. The screen name is
            // always "product_detail".
            put("event_action",          categoryTitle ?: "")
            put("item_name",             itemName ?: "")
            put("order_type",            resolveOrderType(null))
        }
        TreasureDataManager.trackEvent(8, "product_customization", "product_detail", params)
    }

    fun trackAddToCart(cartTable: CartTable?, product: ProductDbDto?, customization: Customization?, currency: String, quantity: Int, screenName: String?) {
        // A product takes precedence over a cart row. When both are null, details is null and
        // item_details is sent as an empty map.
        val details = when {
            product != null   -> buildProductItemMap(product, customization, quantity, 1)
            cartTable != null -> HashMap<String, Any?>().apply {
                put("item_id",        cartTable.productId)
                put("item_name",      cartTable.name)
                // Rows whose productTypeId equals PRODUCT_TYPE, ignoring case, report parentId as
                // item_category5; all other rows report catId. item_category is always empty.
                val categoryId = if (cartTable.productTypeId.equals(
                        PRODUCT_TYPE, true))
                    cartTable.parentId else cartTable.catId
                put("item_category",  "")
                put("item_category5", categoryId)
                // Adds item_category3 and item_category4 only for configurable rows whose
                // customization data can be parsed; for other rows nothing is added.
                putAll(buildSubCategoryMap(cartTable))
                put("price",          cartTable.sellingPrice.toDouble())
                put("quantity",       cartTable.quantity.toLong())
                put("item_category2", cartTable.productTypeId)
                put("currency",       currency)
                put("index",          0)

                // Store identifiers
                PrefManager.getInstance().getSavedAddress()?.let { savedAddr ->
                    when {
                        savedAddr.store != null -> {
                            put("store_id",   "" + savedAddr.store?.storeId)
                            put("store_name", savedAddr.store?.name)
                        }
                        savedAddr.address != null ->
                            put("store_id", "" + savedAddr.address?.storeId)
                    }
                }
            }
            else              -> null
        }

        // Chooses a unit price in this order: a positive customization selling price, then the
        // product's selling, final or special price, then the cart row's selling or original
        // price. With none of these inputs, the price stays 0.0.
        var basePrice = 0.0f
        when {
            // The elvis operator binds tighter than >, so this reads as (price ?: 0.0f) > 0. A
            // customization with a zero or missing price falls through to the product or cart
            // price.
            customization != null && customization?.customizationUiDtoV1?.sellingPrice ?: 0.0f > 0 ->
                basePrice = customization.customizationUiDtoV1!!.sellingPrice
            product != null ->
                basePrice = if (product.sellingPrice > 0.0f) product.sellingPrice
                            else if (product.finalPrice > 0.0f) product.finalPrice
                            else                                product.specialPrice.toFloat()
            cartTable != null ->
                basePrice = if (cartTable.sellingPrice > 0.0f) cartTable.sellingPrice else cartTable.originalPrice.toFloat()
        }

        val address = PrefManager.getInstance().getSavedAddress()
        val params = HashMap<String, Any?>().apply {
            put("item_details", details ?: HashMap<String, Any?>())
            put("currency",     currency)
            // value is the quantity times the unit price; for example, 2 × 12.5 gives 25.0. The
            // price key carries the unit price alone.
            put("value",        quantity.toFloat() * basePrice)
            put("order_type",   resolveOrderType(null))
            put("order_id",     "")
            put("order_date",   "")
            put("price",        basePrice)
            // Store fields here come from the saved address's store only and are 0 when it is
            // absent. This differs from the map above, which also reads address.storeId.
            put("store_id",     address?.store?.storeId ?: 0)
            put("store_name",   getStoreName(address))
            put("city_id",      address?.store?.cityId ?: 0)
            put("cart_id",      PrefManager.getInstance().getCART_ID() ?: "")
        }
        TreasureDataManager.trackEvent(8, "add_to_cart", screenName, params)

        // LTO product click
        if (product != null) {
            // Runs only for the product path and only after add_to_cart has been sent. Any
            // exception is printed and not rethrown, so a failure here leaves the first event in
            // place.
            try {
                if (isLtoProduct(product)) trackLtoProductClick(screenName, product)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun trackReorder(order: OrderHistoryList?, screenName: String?) {
        // Sends reorder and then add_to_cart. The second event reuses and overwrites the same
        // params map. The item map uses the order's price and quantity, so value is price ×
        // quantity.
        val itemDetails = order?.let {
            buildOrderHistoryItemParams(it, it.productPrice, it.quantity)
        }
        // Each detail line has double quotes removed and braces swapped for square brackets. For
        // example, a price of 12.0 gives "price: 12.0 " with a trailing space.
        val previousOrderDetails = arrayListOf(
            "order_id : " + (order?.id ?: ""),
            "order_date : " + (order?.createdAt ?: "") + " ",
            "price: " + (order?.productPrice ?: "") + " "
        ).map { it.replace("\"", "").replace("{", "[").replace("}", "]") }

        val params = HashMap<String, Any?>().apply {
            put("event_category",         "reorder")
            put("currency",               PrefManager.getInstance().getCurrency())
            put("previous_order_details", previousOrderDetails)
            put("previous_order_id",      order?.id ?: "")
            put("previous_order_date",    order?.createdAt ?: "")
            put("price",                  order?.productPrice ?: "")
            put("store_id",               order?.store?.storeId ?: "")
            put("store_name",             order?.store?.nameEn ?: "")
            put("city_id",                order?.store?.cityId ?: "")
            // In the reorder event, cart_id carries the previous order id. The add_to_cart step
            // below replaces it with the cart id saved in preferences.
            put("cart_id",                order?.id ?: "")
            put("order_type",             resolveOrderType(null))
            put("item_details",           itemDetails ?: "")
        }
        TreasureDataManager.trackEvent(8, "reorder", screenName, params)

        // the same map is then reused for add_to_cart
        val currentCurrency = PrefManager.getInstance().getCurrentCurrency()
        val cartItemDetails = order?.let {
            buildOrderHistoryItemParams(it, it.productPrice, it.quantity)
        }
        val cartOrderDetails = arrayListOf(
            "order_id : " + (order?.id ?: ""),
            "order_date : " + (order?.createdAt ?: "") + " ",
            "price: " + (order?.productPrice ?: "") + " "
        ).map { it.replace("\"", "").replace("{", "[").replace("}", "]") }

        // Keys not put again keep their reorder values, so event_category "reorder" also goes out
        // with add_to_cart. Store fields switch from the old order's store to the saved address,
        // and value is added as the order's product price.
        params.apply {
            put("previous_order_details",  cartOrderDetails)
            put("item_details",            cartItemDetails ?: "")
            put("currency",                currentCurrency ?: "")
            put("value",                   order?.productPrice ?: "")
            put("order_type",              resolveOrderType(null))
            put("previous_order_id",       order?.id ?: "")
            put("previous_order_date",     order?.createdAt ?: "")
            put("price",                   order?.productPrice ?: "")
            val address = PrefManager.getInstance().getSavedAddress()
            put("store_id",                address?.store?.storeId ?: "")
            put("store_name",              getStoreName(address))
            put("city_id",                 address?.store?.cityId ?: "")
            put("cart_id",                 PrefManager.getInstance().getCART_ID() ?: "")
        }
        TreasureDataManager.trackEvent(8, "add_to_cart", screenName, params)
    }

    // ── Order history ─────────────────────────────────────────────────────────

    fun trackRiderTracking(currency: String?, screenName: String?, eventCategory: String?, eventLabel: String?, eventAction: String?, orderInfo: OrderInfo?, historyOrder: OrderHistoryList?, riderStatus: String?, riderPhoneNumber: String?, orderStatus: String?, eventMessage: String?) {
        // order_id prefers the checkout order's id over the history entry's id. value sums all
        // amount entries and is the integer 0 without them. A null screenName becomes
        // "OrderDetails" both here and as the screen argument.
        val params = HashMap<String, Any?>().apply {
            put("event_action",        eventAction        ?: "")
            put("event_label",         eventLabel         ?: "")
            put("payment_type",        orderInfo?.payment?.name ?: "")
            put("order_id",            orderInfo?.id ?: historyOrder?.id ?: "")
            put("rider_phone_number",  riderPhoneNumber   ?: "")
            put("currency",            currency           ?: "")
            put("value",               orderInfo?.amount?.sumOf { it.amount.toDouble() }?.toFloat() ?: 0)
            put("event_category",      eventCategory      ?: "")
            put("event_message",       eventMessage       ?: "")
            put("screen_name",         screenName         ?: "OrderDetails")
            put("order_status",        orderStatus        ?: "")
            put("rider_status",        riderStatus        ?: "")
            put("order_type",          resolveOrderType(null))
        }
        TreasureDataManager.trackEvent(8, "rider_tracking", screenName ?: "OrderDetails", params)
    }

    // ── Engagement helpers ────────────────────────────────────────────────────

    fun trackQrScan(eventCategory: String?, qrValidation: String?, eventAction: String?, storeId: Int?, storeName: String?, cityId: Int?, cityName: String?, orderType: String?, deeplink: String?, screenName: String?) {
        // order_type uses the caller's value when given, otherwise resolveOrderType.
        // view_kiosk_sheet is always true, and the coupon and item keys are fixed blanks so the
        // event keeps a constant shape. source is always "In App".
        val params = HashMap<String, Any?>().apply {
            put("event_action",        eventAction)
            put("event_category",      eventCategory    ?: "")
            put("deeplink",            deeplink         ?: "")
            put("qr_validation",       qrValidation     ?: "")
            put("view_kiosk_sheet",    true)
            put("order_type",          if (orderType != null) orderType else resolveOrderType(null))
            put("store_id",            storeId!!)
            put("store_name",          storeName        ?: "")
            put("city_id",             cityId!!)
            put("city_name",           cityName         ?: "")
            put("coupon_name",         "")
            put("item_name",           "")
            put("item_id",             0)
            put("source",              "In App")
        }
        TreasureDataManager.trackEvent(8, "scan_qr", screenName, params)
    }

    /**
     * The event is named by eventName itself, and a null name becomes an empty event name. Each
     * tap then also sends clicked_on_home, so two events go out.
     */
    fun trackSideMenuClick(eventName: String?) {
        val params = HashMap<String, Any?>().apply {
            put("event_action", "ClickedOnSideMenu")
            put("screen_name",  "home")
            put("order_type",   resolveOrderType(null))
        }
        TreasureDataManager.trackEvent(8, eventName ?: "", "home", params)
        trackHomeClick(eventName, "ClickedOnSideMenu", null, null, null, "home", null)
    }

    fun trackExploreMenuClick(medium: Medium?, data: HomeJsonData?) {
        // The medium's map becomes item_details of both events, and trackHomeClick copies item_id
        // and item_name from it. A missing medium sequence or data sequence is passed as -1.
        val itemMap = medium?.let { buildMediumParams(it) }
        val params = HashMap<String, Any?>().apply {
            put("item_details",  itemMap ?: "")
            put("event_category", medium?.ribbonText ?: "")
            put("order_type",    resolveOrderType(null))
        }
        TreasureDataManager.trackEvent(8, "explore_menu", "home", params)
        trackHomeClick("explore_menu", "ClickedOnExploreMenu",
                       medium?.title, medium?.sequence ?: -1, data?.sequence ?: -1, "home", itemMap)
    }

    fun trackSideMenuSubpartClick(title: String?) {
        // The title is both event_category here and event_label in the clicked_on_home event that
        // follows.
        val params = HashMap<String, Any?>().apply {
            put("event_action",  "ClickedOnSideMenuSubPart")
            put("event_category", title)
            put("order_type",    resolveOrderType(null))
        }
        TreasureDataManager.trackEvent(8, "side_menu_open_subpart", "home", params)
        trackHomeClick("side_menu_open_subpart", "ClickedOnSideMenuSubPart", title, null, null, "home", null)
    }

    fun trackBannerView(medium: Medium?, position: Int) {

        // This map is built before the null check, but nothing is sent when medium is null.
        val langList = medium?.let { buildMediumParams(it) }

        if (medium != null) {

            var imageName = ""
            // promotion_name is the last segment of the media URL's path; for example, path
            // "/img/promo.png" gives "promo.png". An empty URL gives an empty name, and any
            // exception while parsing the URI or path also gives an empty name.
            if (TextUtils.isEmpty(medium.getMediaUrl())) {
                imageName = ""
            }
            else
            {
                try
                {
                    val uri = URI(medium.getMediaUrl())
                    val path: String = uri.getPath()
                    imageName = Paths.get(path).fileName.toString()
                }
                catch (e: Exception) {
                    imageName = ""
                }
            }

            val freshNamelist = HashMap<String, Any?>()
            freshNamelist.put("item_details", langList ?: "")
            freshNamelist.put("promotion_name", imageName)
            // promotion_id is the action id as text, or "0" when there is no action or id.
            freshNamelist.put("promotion_id", medium.action?.id?.toString() ?: "0")
            // creative_name is the media URL unless it is null or empty, in which case the
            // thumbnail is used.
            freshNamelist.put("creative_name", (if (medium.mediaUrl.isNullOrEmpty()) medium.thumb else medium.mediaUrl)!!)
            // The same position is sent under both location_id and position.
            freshNamelist.put("location_id", position)
            freshNamelist.put("order_type", resolveOrderType(null))
            // A banner counts as limited-time only when its to field is non-null and non-empty.
            freshNamelist.put("is_lto", (medium.to != null && medium.to!!.length > 0))
            freshNamelist.put("position", position)
            TreasureDataManager.trackEvent(8, "view_banner", "home", freshNamelist)
        }
    }

    fun trackTopDealClick(product: Product?, eventCategory: String?, position: Int, widgetPosition: Int) {
        // The product map is shared by both events. The category goes to event_category here and
        // to event_label in clicked_on_home, along with both positions.
        val itemMap = product?.let { buildProductParams(it) }
        val params = HashMap<String, Any?>().apply {
            put("item_details",  itemMap ?: "")
            put("event_action",  "clicked_on_top_deals")
            put("event_category", eventCategory ?: "")
            put("order_type",    resolveOrderType(null))
        }
        TreasureDataManager.trackEvent(8, "top_deals", "home", params)
        trackHomeClick("top_deals", "clicked_on_top_deals", eventCategory, position, widgetPosition, "home", itemMap)
    }

    // Collects the error parameters; no event is sent.
    @JvmStatic
    fun trackApiError(errorCode: Int?, message: String?, url: String?) {
        // The url fills four keys: api_url, error_page, error_name and api_name. The error code is
        // both error_code and event_action.
        val params = HashMap<String, Any?>().apply {
            put("error_code",  errorCode!!)
            put("api_url",     url       ?: "")
            put("error_page",  url       ?: "")
            put("error_name",  url       ?: "")
            put("event_action", errorCode)
            put("error_message", message ?: "")
            put("api_name",     url       ?: "")
            put("order_type",  resolveOrderType(null))
        }
    }

    // ── Purchase ──────────────────────────────────────────────────────────────

    @JvmStatic
    fun trackPurchase(couponCode: String?, orderInfo: OrderInfo?, currency: String?, fallbackCouponCode: String?) {
        // These accumulators start at 0.0 and keep that value when no amount entry matches. Each
        // matching entry overwrites the earlier value, so the last match wins.
        var applicableDiscount = 0.0f
        var total              = 0.0f
        var deliveryBaseprice  = 0.0f
        var deliveryDiscount   = 0.0f
        var deliverySurcharge  = 0.0f
        var deliveryCharge     = 0.0f

        // Type matching ignores case, so "TOTAL", "total" and "Total" all set the total. Entries
        // with a null type are skipped for these three checks but still have their delivery
        // breakup scanned.
        if (orderInfo != null && orderInfo.amount != null) {
            for (amount in orderInfo.amount!!) {
                val type = amount.type
                if (type != null) {
                    if (type.equals("SHIPPING", ignoreCase = true)) deliveryCharge   = amount.amount
                    if (type.equals("TOTAL",    ignoreCase = true)) total            = amount.amount
                    if (type.equals("discount", ignoreCase = true)) applicableDiscount = amount.amount
                }
                // Each entry's delivery breakup list is scanned for the types surcharge, baseprice
                // and discount.
                val deliveryBreakup = amount.deliveryBreakup
                if (deliveryBreakup != null) {
                    for (breakup in deliveryBreakup) {
                        val breakupType = breakup.type
                        if (breakupType != null) {
                            if (breakupType.equals("surcharge", ignoreCase = true)) deliverySurcharge = amount.amount
                            if (breakupType.equals("baseprice", ignoreCase = true)) deliveryBaseprice = amount.amount
                            if (breakupType.equals("discount",  ignoreCase = true)) deliveryDiscount  = amount.amount
                        }
                    }
                }
            }
        }

        val advanceTime     = orderInfo?.advanceTime
        var orderTypeStatus = "current_order"
        var advanceTimeString = ""

        // A non-null, non-zero advanceTime marks the order as "future_order" and formats the slot
        // through TimeUtils in the saved language. A formatting failure is printed and leaves
        // future_slot_time empty.
        if (advanceTime != null && advanceTime != 0L) {
            orderTypeStatus = "future_order"
            try {
                advanceTimeString = TimeUtils.formatTime(
                    advanceTime,
                    PrefManager.getInstance().getLanguage(),
                    "dd MMM | hh:mm a"
                )
            } catch (e: Exception) { e.printStackTrace() }
        }

        val address = PrefManager.getInstance().getSavedAddress()
        // The order type is upper-cased with Locale.ROOT and is an empty string when missing. The
        // next step reports "carhop" in lower case only when the type is "PICKUP" and the saved
        // store's addressSubType is exactly "carhop".
        val orderType = when {
            orderInfo != null && orderInfo.orderType != null ->
                orderInfo.orderType!!.uppercase(Locale.ROOT)
            else -> ""
        }

        // Detect carhop vs pickup
        val finalOrderType = if (orderType == "PICKUP" && address?.store?.addressSubType == "carhop") "carhop" else orderType

        // Build purchase items
        val mItems = ArrayList<Any?>()
        // Each item element must be a JsonObject, or the cast throws. Its fields are read through
        // JSONObjectDecryptHelper into a temporary ProductDbDto so buildProductItemMap can be
        // reused, with list indexes starting at 1.
        if (orderInfo?.items != null) {
            var index = 1
            for (obj in orderInfo.items!!) {
                val item = obj as JsonObject
                val productTable = ProductDbDto().apply {
                    // The original price goes into sellingPrice, which buildProductItemMap prefers
                    // when positive. For example, original 20 and price 15 with quantity 2 report
                    // price 20 and value 40.
                    sellingPrice = JSONObjectDecryptHelper.getInstance().getOriginalPrice(item).toFloat()
                    id           = JSONObjectDecryptHelper.getInstance().getProductId(item)
                    name         = JSONObjectDecryptHelper.getInstance().getName(item)
                    finalPrice   = JSONObjectDecryptHelper.getInstance().getPrice(item).toFloat()
                    catId        = JSONObjectDecryptHelper.getInstance().getCatId(item)
                    typeId       = JSONObjectDecryptHelper.getInstance().getProductTypeId(item)
                    qty          = JSONObjectDecryptHelper.getInstance().getQuantity(item)
                }
                mItems.add(buildProductItemMap(productTable, null, productTable.qty, index))
                index++
            }
        }

        val params = HashMap<String, Any?>().apply {
            put("transaction_id",   orderInfo?.orderId ?: "")
            put("item_details",     mItems)
            // The flag is read here before it is cleared below, so only the first purchase carries
            // true. When the key is missing, the default is true.
            put("first_purchase",   PrefManager.getInstance().preferences
                .getBoolean("FIRESTORE_FIRST_TIME_PURCHASE", true))
            // The caller's coupon code takes precedence over the fallback code, and both are
            // upper-cased with Locale.ROOT.
            put("coupon_name",      couponCode?.uppercase(Locale.ROOT)
                ?: fallbackCouponCode?.uppercase(Locale.ROOT) ?: "")
            put("base_coupon",      PrefManager.getInstance().preferences
                .getString("baseCoupon", ""))
            put("payment_type",     orderInfo?.payment?.name ?: "")
            put("preferred_mode",   orderTypeStatus)
            put("order_type",       finalOrderType)
            put("currency",         currency ?: "")
            put("value",            total)
            put("total_discount",   applicableDiscount)
            put("surge_charge",     deliverySurcharge)
            put("shipping",         deliveryCharge)
            put("delivery_discount", deliveryDiscount)
            // shipping and delivery_fee both carry the SHIPPING amount.
            put("delivery_fee",     deliveryCharge)
            put("base_fee",         deliveryBaseprice)
            put("tax",              orderInfo?.vat?.amount ?: 0.0)
            put("future_slot_time", advanceTimeString)
            // city_id comes from the order's store, then the saved store, and is an empty string
            // when neither exists.
            put("city_id",          when {
                orderInfo != null && orderInfo.store != null -> orderInfo.store!!.cityId
                address?.store != null                        -> address.store?.cityId ?: ""
                else                                         -> ""
            })
            // store_id tries the order's store, then the saved store, then the saved delivery
            // address's storeId, and finally an empty string.
            put("store_id",         when {
                orderInfo != null && orderInfo.store != null -> orderInfo.store!!.storeId
                address != null && address.store != null     -> address.store!!.storeId
                address?.address?.storeId != null             -> address.address!!.storeId
                else                                         -> ""
            })
            put("store_name",       orderInfo?.store?.name ?: getStoreName(address))
        }

        TreasureDataManager.trackEvent(8, "purchase", "checkout", params)
        // After purchase is sent, the flag is checked again. On the first purchase a second event
        // goes out with no parameters and then the flag is saved as false, so later purchases skip
        // this block.
        if (PrefManager.getInstance().preferences.getBoolean("FIRESTORE_FIRST_TIME_PURCHASE", true)) {
            TreasureDataManager.trackEvent(10, "first_time_purchase", "checkout", null)
            PrefManager.getInstance().saveBoolean("FIRESTORE_FIRST_TIME_PURCHASE", false)
        }
    }

    // ── Add item map builders ─────────────────────────────────────────────────

    @JvmStatic
    fun buildProductItemMap(item: ProductDbDto, productCust: Customization?, priceCount: Int, sequenceNumber: Int): HashMap<String, Any?> {
        val params = HashMap<String, Any?>()
        val customizationUIDto = productCust?.customizationUiDtoV1

        // A customization price is used whenever the customization has a UI object, even if that
        // price is zero. Otherwise the first positive of selling price and final price is used,
        // and the original price is the last resort.
        val price = when {
            productCust != null && customizationUIDto != null -> customizationUIDto.sellingPrice
            item.sellingPrice > 0.0f                          -> item.sellingPrice
            item.finalPrice  > 0.0f                           -> item.finalPrice
            else                                              -> item.originalPrice
        }

        // The id is sent as text, while item_category and both list keys carry catId unchanged.
        params["item_id"]         = item.id.toString()
        params["item_name"]       = item.name
        params["item_category"]   = item.catId
        params["item_brand"]      = BRAND_NAME
        params["price_in_usd"]    = ""

        // value = unit price × quantity
        params["value"]           = price * priceCount
        params["price"]           = price
        // Currency is read from preferences each time, not taken from the caller. trackAddToCart
        // therefore sends its own currency argument next to this one.
        params["currency"]        = PrefManager.getInstance().getCurrentCurrency()
        params["quantity"]        = priceCount
        // item_list_index is the caller's sequence number, for example 1 for a single product or
        // the running index in trackPurchase.
        params["item_list_index"] = sequenceNumber
        params["item_variant"]    = TypeChecks.getVariant(item, productCust)
        params["item_list_id"]    = item.catId
        params["item_list_name"]  = item.catId

        // The nested item_params map repeats the same values, but item_category is given as text
        // and item_category2 as the product type id.
        params["item_params"] = HashMap<String, Any?>().apply {
            put("item_name",      item.name)
            put("price",          price)
            put("item_category",  item.catId.toString())
            put("item_category2", item.getTypeId())
            put("quantity",       priceCount)
            put("item_brand",     BRAND_NAME)
            put("currency",       PrefManager.getInstance().getCurrentCurrency())
            put("value",          price * priceCount)
            put("item_id",        item.id.toString())
        }
        params["is_lto"] = isLtoProduct(item)
        return params
    }

    @JvmStatic
    fun buildProductParams(product: Product): HashMap<String, Any?> {
        // Home products carry only a name and an original price, so the id and category keys stay
        // empty. Quantity is fixed at 1, making value equal to price.
        val price      = product.originalPrice
        val quantity   = 1
        val categoryId = ""
        val name       = product.name_en

        return HashMap<String, Any?>().apply {
            put("item_id", "")
            put("item_name",       name)
            put("item_category",   "")
            put("item_brand",      BRAND_NAME)
            put("price_in_usd",    "")
            put("value",           price * quantity)
            put("price",           price)
            put("currency",        PrefManager.getInstance().getCurrentCurrency())
            put("quantity",        1)
            put("item_list_index", 1)
            put("item_variant",    "")
            put("item_list_id",    "")
            put("item_list_name",  "")
            put("item_params", HashMap<String, Any?>().apply {
                put("item_name",      product.name_en)
                put("price",          price)
                put("item_category",  categoryId)
                put("item_category2", "")
                put("quantity",       quantity)
                put("item_brand",     BRAND_NAME)
                put("currency",       PrefManager.getInstance().getCurrentCurrency())
                put("value",          price * quantity)
                put("item_id",        "")
            })
            put("is_lto", false)
        }
    }

    @JvmStatic
    fun buildOrderHistoryItemParams(order: OrderHistoryList?, price: Float, priceCount: Int): HashMap<String, Any?> {
        // Every value falls back to an empty string when the order is null. value is price ×
        // priceCount; for example, 8.0 × 3 gives 24.0.
        return HashMap<String, Any?>().apply {
            put("item_name",      order?.name ?: "")
            put("price",          price)
            put("item_category",  "")
            put("item_category2", order?.orderType ?: "")
            put("quantity",       priceCount)
            put("item_brand",     BRAND_NAME)
            put("currency",       PrefManager.getInstance().getCurrentCurrency())
            put("value",          price * priceCount)
            put("item_id",        order?.id ?: "")
            put("is_lto",         false)
        }
    }

    // ── Cart item builder ─────────────────────────────────────────────────────

    @JvmStatic
    fun buildCartItems(cartTables: List<CartTable>, currency: String?, orderType: String?, amounts: List<com.torlevex.api.model.Amount>?, model: CartValidationResModel?): ArrayList<HashMap<String, Any?>> {
        // Builds one map per cart row with a 1-based index. Each map gets the store identifiers,
        // an optional order type, and a value taken from the amount lists rather than from the row
        // itself.
        val result    = ArrayList<HashMap<String, Any?>>()
        val listIndex = arrayOfNulls<HashMap<String, Any?>>(cartTables.size)
        var totalValue = 0.0
        // cartTotal sums selling price × quantity over all rows; for example, 10.0 × 2 plus 5.0 ×
        // 1 gives 25.0.
        val cartTotal = cartTables.sumOf { (it.sellingPrice * it.quantity).toDouble() }

        for (i in cartTables.indices) {
            // As in trackAddToCart, rows of type PRODUCT_TYPE report parentId as item_category5
            // and all other rows report catId.
            val categoryId = if (cartTables[i].productTypeId.equals(
                    PRODUCT_TYPE, true))
                cartTables[i].parentId else cartTables[i].catId

            val map = HashMap<String, Any?>().apply {
                put("item_id",        cartTables[i].productId)
                put("item_name",      cartTables[i].name)
                put("item_category",  "")
                put("item_category5", categoryId)
                putAll(buildSubCategoryMap(cartTables[i]))
                put("price",          cartTables[i].sellingPrice.toDouble())
                put("quantity",       cartTables[i].quantity.toLong())
                put("item_category2", cartTables[i].productTypeId)
                // A null currency falls back to the current currency saved in preferences.
                put("currency",       currency ?: PrefManager.getInstance().getCurrentCurrency()!!)
                put("index",          i + 1)
                listIndex[i] = this
                // totalValue is a running sum, so for the second row it covers only the first two
                // rows.
                totalValue  += cartTables[i].sellingPrice * cartTables[i].quantity

                // Store identifiers
                PrefManager.getInstance().getSavedAddress()?.let { savedAddr ->
                    when {
                        savedAddr.store != null -> {
                            put("store_id",   "" + savedAddr.store?.storeId)
                            put("store_name", savedAddr.store?.name)
                        }
                        savedAddr.address != null ->
                            put("store_id", "" + savedAddr.address?.storeId)
                    }
                }

                // Order type
                when {
                    // A null or empty order type leaves order_type out of the map. A value that
                    // TextFormatUtils.isEmpty does not reject is copied as is, and anything else
                    // is sent as "delivery".
                    orderType    == null -> { }
                    orderType.isEmpty()  -> { }
                    !TextFormatUtils.isEmpty(orderType) -> put("order_type", orderType)
                    else                  -> put("order_type", "delivery")
                }

                // Value from amounts
                amounts?.let {
                    // value is the total-amount text that CheckoutUtils derives from the list, so
                    // every row in the cart carries the same cart-level value.
                    var totalAmountText = CheckoutUtils.getTotalAmountText(it)
                    // This compares against the literal text "0.0f". When the shipping text equals
                    // it, the value falls back to the summed selling price times quantity of the
                    // whole cart.
                    if (totalAmountText.equals("0.0f", ignoreCase = true))
                        totalAmountText = "$cartTotal"
                    put("value", totalAmountText)
                }

                // Value from validation response
                if (model != null && model.amounts != null) {
                    val valueText = if (model.amounts != null)
                        CheckoutUtils.getTotalAmountText(model.amounts)
                    else
                        "$totalValue"
                    put("value", valueText)
                }

            }
            result.add(map)
        }
        return result
    }

    // ── Media params builder ──────────────────────────────────────────────────

    @JvmStatic
    fun buildMediumParams(medium: Medium): HashMap<String, Any?> {
        val categoryId = medium.action?.id ?: ""

        return hashMapOf(
            "item_name"      to medium.mediaUrl,
            "is_lto"         to (medium.to != null && medium.to!!.length > 0),
            "price"          to 0.0f,
            "item_category"  to (medium.action?.type ?: ""),
            "item_category2" to medium.mediaType.toString(),
            "quantity"       to 1,
            "item_brand"     to BRAND_NAME,
            "currency"       to PrefManager.getInstance().getCurrentCurrency(),
            "value"          to (0.0f * 1),
            "item_id"        to categoryId
        )
    }

    // ── Sub-category helper ───────────────────────────────────────────────────

    @JvmStatic
    fun buildSubCategoryMap(itemTable: CartTable): HashMap<String, Any?> {
        // Only rows whose type is "configurable", ignoring case, get category keys. Every other
        // row, and any row without customization data, returns an empty map.
        val itemParams = HashMap<String, Any?>()
        // Any exception in the steps below is swallowed and the map built so far is returned. For
        // example, a sub title starting with "|" makes substring throw, leaving an empty map.
        try {
            if (!itemTable.productTypeId.equals("configurable", true)) {
                return itemParams
            }
            var productCustomization: CustomizationDetailData?
            val customizationJson: String? = itemTable.getCustomizationData()
            if (itemTable.customizationData == null) return itemParams
            try {
                // The data is first read as a single object. If that fails or yields null, the
                // helper's list form is used and its first element taken.
                productCustomization = Gson().fromJson(
                    customizationJson, CustomizationDetailData::class.java)
            } catch (e: Exception) { productCustomization = null }

            if (productCustomization == null) {
                val customizationDetailDataList: List<CustomizationDetailData>? =
                    JSONObjectDecryptHelper.getInstance()
                        .getCustomizationDetailData(customizationJson)
                if (customizationDetailDataList != null && customizationDetailDataList.size > 0) {
                    productCustomization = customizationDetailDataList[0]
                }
            }
            // the sub title is split around "|" into two categories
            productCustomization?.let { customization ->
                val subTitle = customization.subTitle
                // The split assumes one space on each side of the bar. For example, "Spicy |
                // Large" gives item_category3 "Spicy" and item_category4 "Large". A sub title
                // without a bar goes wholly into item_category3.
                if (subTitle.contains("|")) {
                    val category3 = subTitle.substring(0, subTitle.indexOf("|") - 1)
                    itemParams["item_category3"] = category3
                    val category4 = subTitle.substring(subTitle.indexOf("|") + 2)
                    itemParams["item_category4"] = category4
                } else {
                    itemParams["item_category3"] = subTitle
                }
            }
        } catch (_: Exception) { }
        return itemParams
    }

    // ── Misc helpers ──────────────────────────────────────────────────────────

    @JvmStatic
    fun isLtoProduct(item: ProductDbDto?): Boolean =
        item != null &&
        item.categories != null &&
        (item.limitedOffer == 1 ||
         item.categories!!.contains(1120))

    /**
     * A non-empty store name takes precedence. Otherwise nameAr is chosen when the app language is
     * "Ar", ignoring case, and nameEn in all other cases. The result is an empty string when
     * nothing is found.
     */
    @JvmStatic
    fun getStoreName(address: SavedAddress?): String {
        var storeName = ""
        when {
            address?.store?.name != null && address.store?.name!!.isNotEmpty() ->
                address.store?.name?.let { storeName = it }
            else -> {
                val appLanguage = CountryPrefManager.getInstance().getAppLanguage()
                LocaleManager2.getInstance()
                if (appLanguage.equals("Ar", true)) {
                    address?.store?.nameAr?.let { storeName = it }
                } else {
                    address?.store?.nameEn?.let { storeName = it }
                }
            }
        }
        return storeName
    }

    /**
     * Given services, dine-in takes precedence, then delivery. With neither, drive-thru or car-hop
     * is returned when takeaway is off, and "PICKUP" otherwise. For example, din 0, del 0, tak 0
     * and driveThru 1 gives "DRIVETHRU". Every caller in this object passes null.
     */
    @JvmStatic
    fun resolveOrderType(services: ProductServices?): String {
        var orderType = "DELIVERY"
        if (services != null) {
            if (services.din == 1) {
                orderType = "DINEIN"
            } else if (services.del != 1) {
                if (services.tak != 1) {
                    if (services.driveThru == 1) return "DRIVETHRU"
                    if (services.carHop == 1) return "CARHOP"
                }
                orderType = "PICKUP"
            }
            return orderType
        }

        // Without services, fall back to the saved address
        val address = PrefManager.getInstance().getSavedAddress()
        // With a saved store, its addressSubType is returned as is, or an empty string. A saved
        // delivery address gives "DELIVERY". With no saved address at all, the result is "PICKUP".
        if (address != null) {
            if (address.store != null) {
                return address.store.addressSubType ?: ""
            }
            if (address.address != null) {
                return orderType
            }
        }
        return "PICKUP"
    }

    @JvmStatic
    fun trackLtoProductClick(screenName: String?, item: ProductDbDto?) {

        // The item is mapped as a single unit at index 1. The same map is sent under both
        // item_details and product_details, and a null item sends two empty maps.
        val langList = item?.let { buildProductItemMap(it, null,1,1) }

        val freshNamelist = HashMap<String, Any?>()
        freshNamelist.put("item_details",langList?: HashMap<String, Any?>())
        freshNamelist.put("product_details",langList?: HashMap<String, Any?>())
        TreasureDataManager.trackEvent(8, "lto_product_clicked", screenName, freshNamelist)

    }

    /**
     * Shared by the side menu, explore menu, sub-part and top-deal clicks, always as the second
     * event. A missing position or widget position becomes 0, and item_id and item_name are copied
     * from the item map or set to an empty string.
     */
    fun trackHomeClick(eventCategory: String?, eventAction: String?, eventLabel: String?, position: Int?, widgetPosition: Int?, screenName: String?, langList: HashMap<String, Any?>?) {

        val freshNamelist = HashMap<String, Any?>()
        freshNamelist.put("item_details",langList?:"")
        freshNamelist.put("event_category",eventCategory)
        freshNamelist.put("event_action",eventAction?:"")
        freshNamelist.put("event_label",eventLabel?:"")
        freshNamelist.put("position",position?:0)
        freshNamelist.put("widget_position",widgetPosition?:0)
        freshNamelist.put("order_type",resolveOrderType(null))
        freshNamelist.put("item_id",if (langList==null || langList.get("item_id")==null) "" else langList.get("item_id"))
        freshNamelist.put("item_name",if (langList==null || langList.get("item_name")==null) "" else langList.get("item_name"))

        TreasureDataManager.trackEvent(8, "clicked_on_home", screenName, freshNamelist)

    }

    /**
     * The event name is fixed as "notification_centre" and the screen name as "home". Only the
     * category changes between calls.
     */
    fun trackNotificationClick(eventCategory: String?) {

        val freshNamelist = HashMap<String, Any?>()
    	freshNamelist.put("event_category",eventCategory)
    	freshNamelist.put("event_action","click")
    	freshNamelist.put("order_type",resolveOrderType(null))
    	TreasureDataManager.trackEvent(8, "notification_centre", "home", freshNamelist)

    }

    /** A tap on an item of a home widget, such as a contactless tile. */
    fun trackWidgetClick(widgetName: String, mediaUrl: String?, eventLabel: String?, position: Int?, widgetPosition: Int,
                         screenName: String?, itemMap: HashMap<String, Any?>?) {
        // The widget name is the event name itself. A null position becomes 0, and a null media
        // URL or label becomes an empty string.
        val params = HashMap<String, Any?>().apply {
            put("event_action",    "click")
            put("event_label",     eventLabel ?: "")
            put("media_url",       mediaUrl ?: "")
            put("position",        position ?: 0)
            put("widget_position", widgetPosition)
            put("item_details",    itemMap ?: "")
            put("order_type",      resolveOrderType(null))
        }
        TreasureDataManager.trackEvent(8, widgetName, screenName, params)
    }

    /** Outcome of a sign-in or sign-up, with the contact the user gave. */
    @JvmStatic
    fun logLoginDetails(loginMethod: String?, userId: String?, email: String?, language: String?, phone: String?,
                        status: String?, screenName: String?, message: String?) {
        // event_category is always "sign_in", and the status becomes event_action. Each missing
        // value is sent as an empty string, not left out.
        val params = HashMap<String, Any?>().apply {
            put("event_category", "sign_in")
            put("event_action",   status ?: "")
            put("event_label",    message ?: "")
            put("login_method",   loginMethod ?: "")
            put("user_id",        userId ?: "")
            put("email",          email ?: "")
            put("phone_number",   phone ?: "")
            put("language",       language ?: "")
        }
        TreasureDataManager.trackEvent(8, "login_details", screenName, params)
    }

    /**
     * Compared, ignoring case, with a cart row's productTypeId to decide between parentId and
     * catId.
     */
    private const val PRODUCT_TYPE = "SUB_CATEGORY"
    private const val BRAND_NAME = "kfc"
    /**
     * The order type reported when a caller passes "store" to trackLocalisationStart.
     */
    private const val STORE = "PICKUP"
}
