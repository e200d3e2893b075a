/*
 * Builds analytics events for cart, checkout, login, QR scan, map, coupon, home-screen and
 * limited-offer flows as Android Bundles, then hands them to App.analytics.logEvent. Many track
 * methods fill a bundle and pass it to sendEvent, which first stamps user_id and user_type through
 * putUserParams and then adds screen_name when one is given. Methods that call
 * App.analytics.logEvent directly send neither user fields nor a screen name. The put* helpers
 * write shared fields such as store, address, order type, totals and delivery fees into a caller's
 * bundle, reading the saved address and login state through PrefManager and ConfigSyncManager. The
 * object holds no fields of its own; the only preference it writes is the first-purchase flag,
 * which trackPurchase clears after sending, and it also offers helpers that read range-checked
 * numbers from system properties.
 */
package lib.common.shared.support.core.internal

import android.os.Bundle
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.google.gson.JsonObject
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.db.entity.menu.Customization
import com.torlevex.api.db.entity.menu.CustomizationTable
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.checkoutapi.Amount
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.config.Instructions
import com.torlevex.api.model.helper.JSONObjectDecryptHelper
import com.torlevex.api.model.menu.BundleProductOptions
import com.torlevex.qr.model.DeepLinkPickupData
import java.util.Locale

@Deprecated("")
object AnalyticsTracker3 {
    /**
     * Logged directly under "LTO", so no user_id, user_type or screen_name is attached; every
     * extra value is put even when it is null.
     */
    @JvmStatic
    fun trackLtoPopUpMaxQty(action: String?, label: String?, message: String?, itemList: String?, time: String?) {
        val params = BundleFactory.of("EventCategory", "LTOPopUpMaxQty", "EventLabel", label)
        params.putString("EventAction", action)
        params.putString("ITEM_LIST", itemList)
        params.putString("Time", time)
        params.putString("Message", message)
        App.analytics.logEvent(params, "LTO")
    }

    /**
     * Same direct "LTO" event shape as the pop-up tracker, with the action fixed to the
     * item-not-available view.
     */
    fun trackLtoItemNotAvailable(label: String?, itemList: String?, time: String?) {
        val params = BundleFactory.of("EventCategory", "LTOItemNotAvailable", "EventLabel", label)
        params.putString("EventAction", "ViewItemNotAvailable")
        params.putString("ITEM_LIST", itemList)
        params.putString("Time", time)
        App.analytics.logEvent(params, "LTO")
    }

    /**
     * EventCategory is fixed to LightningPay, the category argument lands in EventLabel, and
     * paymentType becomes screen_name through sendEvent.
     */
    @JvmStatic
    fun trackLightningPay(category: String?, action: String?, paymentType: String?) {
        val params = BundleFactory.of("EventCategory", "LightningPay", "EventAction", action)
        params.putString("EventLabel", category)
        sendEvent(params, "PaymentMethod", paymentType)
    }

    fun trackLightningPayTime(startTimeInSecond: Long) {
        val params = BundleFactory.of("EventCategory", "LightningPay", "EventAction", "TIME")
        params.putString("EventLabel", "PaymentConfirmation")
        // The argument is subtracted from System.currentTimeMillis() and the difference is
        // integer-divided by 1000, so a difference of 4500 is logged as 4.
        params.putLong("RecordValue", (System.currentTimeMillis() - startTimeInSecond) / 1000)
        sendEvent(params, "PaymentMethod", "Checkout")
    }

    /**
     * A widgetPosition of -1 means no position and leaves WidgetPosition out, and a null label
     * leaves EventLabel out; the category argument goes into EventAction.
     */
    fun trackLocationBarClick(widgetPosition: Int, category: String?, label: String?, screenName: String?) {
        val params = BundleFactory.of("EventCategory", "LocationBar", "EventAction", category)
        if (label != null) params.putString("EventLabel", label)
        if (widgetPosition != -1) params.putInt("WidgetPosition", widgetPosition)
        sendEvent(params, "ClickedOnHome", screenName)
    }

    /**
     * A null or empty loginMethod is sent as "", so the loginMethod key is always present.
     */
    @JvmStatic
    fun trackLoginComplete(loginMethod: String?, screenName: String?) {
        val params = Bundle()
        params.putString("loginMethod", if (TextFormatUtils.isEmpty(loginMethod)) "" else loginMethod)
        params.putString("EventAction", "loginComplete")
        params.putString("EventCategory", "sign_in")
        sendEvent(params, "loginComplete", screenName)
    }

    fun trackUserLoggedOut(category: String?, action: String?, screenName: String?) {
        val params = BundleFactory.of("EventCategory", category, "EventAction", action)
        sendEvent(params, "UserLoggedOut", screenName)
    }

    /**
     * Logged directly, so no user fields are added; label and add-ons are written only when
     * non-empty.
     */
    fun trackMakeItAMeal(category: String?, label: String?, addOns: String?) {
        val params = BundleFactory2.of("EventCategory", category)
        if (!TextFormatUtils.isEmpty(label)) params.putString("EventLabel", label)
        if (!TextFormatUtils.isEmpty(addOns)) params.putString("Add_Ons", addOns)
        App.analytics.logEvent(params, "MakeItaMeal")
    }

    /**
     * Each field is optional and skipped when empty; pickupOrderType passes through
     * normalizeOrderType, so "store" in any case is sent as "PICKUP".
     */
    @JvmStatic
    fun trackMapBasedPickup(category: String?, action: String?, orderType: String?, pickupOrderType: String?, screenName: String?) {
        val params = Bundle()
        if (!TextFormatUtils.isEmpty(category)) params.putString("EventCategory", category)
        if (!TextFormatUtils.isEmpty(action)) params.putString("EventAction", action)
        if (!TextFormatUtils.isEmpty(orderType)) params.putString("EventLabel", orderType)
        if (!TextFormatUtils.isEmpty(pickupOrderType)) params.putString("order_type", normalizeOrderType(pickupOrderType))
        sendEvent(params, "MapBasedPickup", screenName)
    }

    /**
     * The action argument goes into EventCategory and the label into EventAction; the event is
     * logged directly, without user fields.
     */
    fun trackMarketingConsent(action: String?, label: String?) {
        val params = BundleFactory.of("EventCategory", action, "EventAction", label)
        App.analytics.logEvent(params, "marketing_consent")
    }

    /**
     * Same key pairing as trackMarketingConsent under a different event name.
     */
    @JvmStatic
    fun trackMarketingConsentPromotions(action: String?, label: String?) {
        val params = BundleFactory.of("EventCategory", action, "EventAction", label)
        App.analytics.logEvent(params, "marketing_consent_promotions")
    }

    fun trackOtpVerification(
        eventCategory: String?,
        eventLabel: String?,
        eventAction: String?,
        county: String?,
        userType: String?,
        otpVerificationStatus: String?,
        zeroOmission: String?,
        screenName: String?,
    ) {
        // The other optional fields are skipped when empty, but county is always put, even when it
        // is null.
        val params = BundleFactory.of("EventCategory", eventCategory, "EventLabel", eventLabel)
        if (!TextFormatUtils.isEmpty(eventAction)) params.putString("EventAction", eventAction)
        if (!TextFormatUtils.isEmpty(userType)) params.putString("UserType", userType)
        if (!TextFormatUtils.isEmpty(otpVerificationStatus)) params.putString("OTPVerification", otpVerificationStatus)
        if (!TextFormatUtils.isEmpty(zeroOmission)) params.putString("ZeroOmission", zeroOmission)
        params.putString("county", county)
        sendEvent(params, "OTP", screenName)
    }

    fun trackPayOnlinePopUp(storeId: Int, screen: String?, btnCta: String?, orderType: String?) {
        // Uses snake_case keys: screen goes into event_action, btnCta into event_category, and
        // page_type is fixed; the event is logged directly.
        val params = BundleFactory.of("event_action", screen, "event_category", btnCta)
        params.putInt("store_id", storeId)
        params.putString("order_type", orderType)
        params.putString("page_type", "PayOnlinePopUp")
        App.analytics.logEvent(params, "pay_online_popup")
    }

    fun trackCouponReplaced(
        pageType: String?,
        couponName: String?,
        couponStatus: String?,
        validationResModel: CartValidationResModel?,
        address: SavedAddress?,
        progCoupon: String?,
        oldCoupon: String,
    ) {
        val params = BundleFactory2.of("page_type", pageType)
        // coupon_name holds couponStatus upper-cased in the default locale, or "" when it is
        // empty; couponName is used only for the category below.
        params.putString("coupon_name", if (!TextFormatUtils.isEmpty(couponStatus)) couponStatus!!.uppercase(Locale.getDefault()) else "")
        params.putString("cart_id", if (validationResModel != null) validationResModel.cartId else "")
        params.putString("old_coupon_name", oldCoupon.uppercase(Locale.getDefault()))
        // The category prefers couponName itself, then "ProgressiveCoupon" when progCoupon is
        // non-empty, and otherwise "NormalCoupon".
        if (!TextFormatUtils.isEmpty(couponName)) {
            params.putString("coupon_category", couponName)
        } else {
            if (!TextFormatUtils.isEmpty(progCoupon)) {
                params.putString("coupon_category", "ProgressiveCoupon")
            } else {
                params.putString("coupon_category", "NormalCoupon")
            }
        }
        // putOrderType writes nothing when the address is null or no deliveryType rule matches, so
        // the next line falls back to DELIVERY; deliveryType 1 with a null store ends up as
        // DELIVERY.
        putOrderType(params, address)
        if (!params.containsKey("order_type")) params.putString("order_type", "DELIVERY")
        // An empty screen name means sendEvent adds no screen_name key.
        sendEvent(params, "coupon_replaced", "")
    }

    fun trackScanQr(category: String?, label: String?, action: String?, deeplink: String?, screenName: String?, storeId: Int) {
        val params = BundleFactory.of("EventCategory", category, "EventAction", action)
        if (!TextFormatUtils.isEmpty(label)) params.putString("EventLabel", label)
        // A storeId of 0 is treated as no store and leaves StoreDetails out.
        if (storeId != 0) params.putInt("StoreDetails", storeId)
        if (!TextFormatUtils.isEmpty(deeplink)) {
            // Links of 100 characters or more are cut to their first 98; a 99-character link is
            // kept whole, and a 150-character one is sent as 98 characters.
            params.putString("Deeplink", if (deeplink!!.length >= 100) deeplink.substring(0, 98) else deeplink)
        }
        sendEvent(params, "ScanQR", screenName)
    }

    @JvmStatic
    fun trackDeepLinkScan(model: DeepLinkPickupData, eventAction: String?, eventLabel: String?, inappScan: Boolean) {
        val params = Bundle()
        params.putString("EventCategory", model.category)
        val actionResult = StringBuilder()
        // For a model with product 9 and coupon abc this yields "CountryName: <country>, StoreID:
        // <id>, Product_ID: 9, Coupon: ABC"; the product and coupon parts appear only when
        // non-empty.
        actionResult.append("CountryName: " + model.countryName + ", StoreID: " + model.storeId)

        if (!TextFormatUtils.isEmpty(model.productId)) {
            actionResult.append(", Product_ID: " + model.productId)
        }

        if (!TextFormatUtils.isEmpty(model.coupon)) {
            actionResult.append(", Coupon: " + model.coupon.uppercase(Locale.getDefault()))
        }

        params.putString("EventAction", actionResult.toString())

        var label: String
        // The first-launch preference defaults to true, so while it is unset every scan is
        // labelled "Deferred deeplink", whatever inappScan says.
        if (PrefManager.getInstance().preferences.getBoolean("IS_APP_FIRST_TIME_LAUNCH", true)) {
            label = "Deferred deeplink"
        } else {
            if (inappScan) {
                label = "InAppScan"
            } else {
                label = "OutsideAppScan"
            }
        }
        params.putString("EventLabel", label)

        // The label variable is reused for QRType, built as "Store" plus optional suffixes:
        // "Store", "StoreProduct", "StoreCoupon" or "StoreProductCoupon".
        label = "Store"
        if (!TextFormatUtils.isEmpty(model.productId)) {
            label += "Product"
        }

        if (!TextFormatUtils.isEmpty(model.coupon)) {
            label += "Coupon"
        }
        params.putString("QRType", label)
        params.putString("ActionType", eventAction)
        if (!TextFormatUtils.isEmpty(eventLabel)) {
            params.putString("SelectionType", eventLabel)
        }
        // The screen name is always "Home", whatever screen started the scan.
        sendEvent(params, "QRAction", "Home")
    }

    fun trackRedeemOffer(offerName: String?) {
        // Nothing at all is logged when offerName is null or empty.
        if (!TextFormatUtils.isEmpty(offerName)) {
            val params = BundleFactory.of("EventCategory", "Offers", "EventAction", "redeemOffer")
            params.putString("offerName", offerName)
            App.analytics.logEvent(params, "redeemOffer")
        }
    }

    fun trackLtoClickHereItemNotAvailable(itemList: String?, time: String?) {
        // A direct "LTO" event with its label fixed to the menu screen.
        val params = BundleFactory.of("EventCategory", "LTOItemNotAvailable", "EventLabel", "MenuScreen")
        params.putString("EventAction", "ClickedClickHereItemNotAvailable")
        params.putString("ITEM_LIST", itemList)
        params.putString("Time", time)
        App.analytics.logEvent(params, "LTO")
    }

    @JvmStatic
    fun trackRiderTracking(currencyModes: String?, screenName: String?, category: String?, label: String?, action: String?,
            orderInfo: OrderInfo?, riderStatus: String?, riderPhoneNumber: String?, orderStatus: String?,
            message: String?) {
        val params = Bundle()
        if (!TextFormatUtils.isEmpty(category)) params.putString("EventCategory", category)
        if (!TextFormatUtils.isEmpty(label)) params.putString("EventLabel", label)
        if (!TextFormatUtils.isEmpty(action)) params.putString("EventAction", action)
        if (orderInfo != null) {
            // Only the first amount whose type equals TOTAL, ignoring case, is used; amount 12.5
            // with currency "usd" gives Value "12.5 USD", and currencyModes is dereferenced with
            // !! once such an entry is found.
            if (orderInfo.amount != null && orderInfo.amount.size > 0) {
                for (i in orderInfo.amount.indices) {
                    val model = orderInfo.amount[i]
                    if (model != null && model.type.equals("TOTAL", ignoreCase = true)) {
                        params.putString("Value", "${model.amount} ${currencyModes!!.uppercase(Locale.getDefault())}")
                        break
                    }
                }
            }

            // OrderID is put whenever orderInfo is non-null, even if its id is null.
            params.putString("OrderID", orderInfo.id)
            if (orderInfo.payment != null && !TextFormatUtils.isEmpty(orderInfo.payment.name)) {
                params.putString("payment_type", orderInfo.payment.name)
            }
        }
        if (!TextFormatUtils.isEmpty(orderStatus)) params.putString("OrderStatus", orderStatus)
        if (!TextFormatUtils.isEmpty(riderStatus)) params.putString("RiderStatus", riderStatus)
        if (!TextFormatUtils.isEmpty(riderPhoneNumber)) params.putString("RiderPhoneNumber", riderPhoneNumber)
        // Message is checked only for null, so an empty message is still sent.
        if (message != null) params.putString("Message", message)
        sendEvent(params, "RiderTracking", screenName)
    }

    @JvmStatic
    fun trackSignInStart(loginMethod: String?, screenName: String?) {
        val params = Bundle()
        // Same shape as trackLoginComplete: an empty loginMethod becomes "" and EventCategory is
        // fixed to sign_in.
        params.putString("loginMethod", if (TextFormatUtils.isEmpty(loginMethod)) "" else loginMethod)
        params.putString("EventAction", "signInStart")
        params.putString("EventCategory", "sign_in")
        sendEvent(params, "signInStart", screenName)
    }

    @JvmStatic
    fun trackSilentPushNotification(notification: String?, action: String?) {
        // Logged directly with the notification text in EventAction and the action in EventLabel.
        val params = BundleFactory.of("EventCategory", "ClearInBackground", "EventAction", notification)
        params.putString("EventLabel", action)
        App.analytics.logEvent(params, "SilentPushNotification")
    }

    @JvmStatic
    fun trackSilentPushFcm(orderNumber: String?, action: String?) {
        val params = BundleFactory.of("EventCategory", "ClearInBackground", "EventAction", orderNumber)
        params.putString("EventLabel", action)
        sendEvent(params, "SilentPushNotification", "FCM")
    }

    fun trackTopDealClick(position: Int, widgetPosition: Int, label: String?) {
        val params = BundleFactory.of("EventCategory", "TopDeals", "EventAction", "ClickedOnTopDeals")
        params.putString("EventLabel", label)
        // A position of -1 is left out, but WidgetPosition is always written.
        if (position != -1) params.putInt("Position", position)
        params.putInt("WidgetPosition", widgetPosition)
        sendEvent(params, "ClickedOnHome", "Home")
    }

    @JvmStatic
    fun trackAppUpdateNotification(updateType: String) {
        val params = BundleFactory2.of("EventCategory", updateType)
        // EventAction is a fixed code only when updateType equals "Force", ignoring case, and ""
        // otherwise; EventLabel is a fixed string.
        params.putString("EventAction", if (updateType.equals("Force", ignoreCase = true)) "410" else "")
        params.putString("EventLabel", "10.14.4")
        sendEvent(params, "AppUpdateNotification", "Home")
    }

    fun trackUserReview(ReviewRating: Int?, comment: String?, screenName: String?, orderStatus: String?) {
        val params = BundleFactory2.of("EventCategory", "Feedback")
        // The rating goes into EventAction as an int when non-null; the event is logged directly
        // without user fields.
        if (ReviewRating != null) params.putInt("EventAction", ReviewRating)
        if (!TextFormatUtils.isEmpty(screenName)) params.putString("EventLabel", screenName)
        if (!TextFormatUtils.isEmpty(orderStatus)) params.putString("OrderStatus", orderStatus)
        if (!TextFormatUtils.isEmpty(comment)) params.putString("Feedback", comment)
        App.analytics.logEvent(params, "UserReviews")
    }

    @JvmStatic
    fun trackLtoViewCart(itemList: String?, time: String?) {
        // A direct "LTO" event for viewing the cart, with its label fixed to the cart screen.
        val params = BundleFactory.of("EventCategory", "LTOViewCart", "EventLabel", "CartScreen")
        params.putString("EventAction", "ViewCart")
        params.putString("ITEM_LIST", itemList)
        params.putString("Time", time)
        App.analytics.logEvent(params, "LTO")
    }

    fun trackMapPage(eventName: String?, orderType: String?, selectedCta: String?, popUpTitle: String?, screenName: String?) {
        // The caller supplies the event name; page_type is fixed to map_page, and the CTA and
        // pop-up title are added only when non-empty.
        val params = BundleFactory.of("page_type", "map_page", "order_type", orderType)
        if (!TextFormatUtils.isEmpty(selectedCta)) params.putString("selected_cta", selectedCta)
        if (!TextFormatUtils.isEmpty(popUpTitle)) params.putString("pop_up_title", popUpTitle)
        sendEvent(params, eventName, screenName)
    }

    fun trackHomeWidgetClick(position: Int, category: String?, action: String?) {
        // WidgetPosition is always written here, including -1 if a caller passes it.
        val params = BundleFactory.of("EventCategory", category, "EventAction", action)
        params.putInt("WidgetPosition", position)
        sendEvent(params, "ClickedOnHome", "Home")
    }

    /**
     * A store on the address wins over a delivery address; defaults are 0, 0 and "NULL", so an
     * address-only entry keeps store_name "NULL" and a null address writes all three defaults.
     */
    fun putStoreDetails(params: Bundle, address: SavedAddress?) {
        var storeId = 0
        var storeName: String? = "NULL"
        var cityId = 0
        if (address != null) {
            if (address.store != null) {
                storeId = address.store.storeId
                storeName = address.store.nameEn
                cityId = address.store.cityId
            } else if (address.address != null) {
                storeId = address.address.storeId
                cityId = address.address.cityId
            }
        }
        params.putInt("city_id", cityId)
        params.putInt("store_id", storeId)
        params.putString("store_name", storeName)
    }

    /**
     * The priority is the reverse of putStoreDetails: a delivery address wins over a store,
     * store_id is written as a String, store_name comes only from the store, and nothing is
     * written when both are null.
     */
    fun putAddressParams(params: Bundle, address: SavedAddress?) {
        if (address != null && address.address != null) {
            params.putString("store_id", address.address.storeId.toString() + "")
            params.putInt("city_id", address.address.cityId)
        } else if (address != null && address.store != null) {
            params.putString("store_id", address.store.storeId.toString() + "")
            params.putString("store_name", address.store.nameEn)
            params.putInt("city_id", address.store.cityId)
        }
    }

    /**
     * Sends one item bundle under "items" via putBundle with index 1, and ITEM_LIST reads "<id>,
     * <name>, <price>"; the event is logged directly without user fields.
     */
    fun trackCartItemAdded(table: CartTable, currency: String?) {
        val price = table.sellingPrice
        val item = Bundle()
        item.putString("item_id", table.productId.toString() + "")
        item.putString("item_name", table.name)
        item.putString("item_category", table.catId.toString())
        item.putString("item_brand", "KFC")
        item.putDouble("price", price.toDouble())
        item.putString("currency", currency)
        item.putLong("index",  1)
        val params = Bundle()
        params.putBundle("items", item)
        params.putString("ITEM_LIST", "${table.productId}, ${table.name}, $price")
        App.analytics.logEvent(params, "add_to_cart")
    }

    /**
     * Writes delivery_fee whenever fees are given; the breakdown keys are added only when
     * deliveryBreakup has entries.
     */
    fun putDeliveryFees(params: Bundle, deliveryFees: com.torlevex.api.model.Amount?) {
        if (deliveryFees != null) {
            params.putDouble("delivery_fee", deliveryFees.amount.toDouble())
            if (deliveryFees.deliveryBreakup != null && deliveryFees.deliveryBreakup.size > 0) {
                var surcharge = 0.0
                var discount = 0.0
                // The zero defaults keep surge_charge and delivery_discount present even without
                // matching entries; each later matching entry overwrites them, so the last
                // surcharge or discount wins, while base_fee appears only if a baseprice entry
                // exists.
                params.putDouble("surge_charge", surcharge)
                params.putDouble("delivery_discount", discount)
                for (i in deliveryFees.deliveryBreakup.indices) {
                    val breakup = deliveryFees.deliveryBreakup[i]
                    if (breakup != null) {
                        if (breakup.type.equals("baseprice", ignoreCase = true)) {
                            params.putDouble("base_fee", breakup.value.toDouble())
                        } else if (breakup.type.equals("surcharge", ignoreCase = true)) {
                            params.putDouble("surge_charge", breakup.value.toDouble())
                        } else if (breakup.type.equals("discount", ignoreCase = true)) {
                            params.putDouble("delivery_discount", breakup.value.toDouble())
                        }
                    }
                }
            }
        }
    }

    @JvmStatic
    fun trackAddToCartWithCustomization(productDto: ProductDbDto, customizationItemsList: Customization?, currency: String?, userQty: Int) {
        // A customization's selling price replaces the product's finalPrice when a customization
        // is given.
        val price = if (customizationItemsList == null) {
            productDto.finalPrice
        } else {
            customizationItemsList.customizationUiDtoV1.sellingPrice
        }
        var storeName: String? = ""
        val item = Bundle()
        item.putString("item_id", productDto.id.toString() + "")
        item.putString("item_name", productDto.name)
        item.putString("item_category", productDto.categoryName)
        item.putString("item_category2", productDto.typeId.toString())
        item.putString("item_category3", productDto.catId.toString())
        // Tag of the selected option in a spicy bundle option, empty when none is selected
        val spiceLevel = run {
            // Builds the product configuration and returns the tag of the first selected link
            // found while scanning spicy bundle options in order; an option with no selected link
            // lets the scan go on to later options, and any exception yields "".
            try {
                val pi = CustomizationBuilder(productDto, customizationItemsList, null, 0, false)
                val config = pi.build()
                if (config.customizationData != null && config.customizationData.size > 0) {
                    for (i in config.customizationData.indices) {
                        if (config.customizationData[i] is BundleProductOptions) {
                            val bundleProductOptions = config.customizationData[i] as BundleProductOptions
                            if (bundleProductOptions != null && bundleProductOptions.isSpicy == 1) {
                                if (bundleProductOptions.productLinksList != null && bundleProductOptions.productLinksList.size > 0) {
                                    val list = bundleProductOptions.productLinksList
                                    if (list != null && list.size > 0) {
                                        for (j in list.indices) {
                                            val modifierList = list[j]
                                            if (modifierList != null && modifierList.selected == 1) {
                                                return@run modifierList.tag
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
            ""
        }
        item.putString("item_category4", spiceLevel)

        // The variant string comes from TypeChecks.getItemVariant for this product and
        // customization.
        val productVariant = TypeChecks.getItemVariant(productDto, customizationItemsList)
        item.putString("item_variant", productVariant)
        item.putInt("quantity", userQty)
        item.putString("item_brand", "kfc")
        item.putDouble("price", price.toDouble())
        item.putString("currency", currency)
        item.putLong("index",  1)
        // value is one times the unit price, so it equals price; the user's quantity is sent
        // separately.
        item.putDouble("value", (1 * price).toDouble())
        val params = Bundle()
        params.putBundle("items", item)
        params.putString("ITEM_LIST", "${productDto.id}, ${productDto.name}, $price")
        params.putString("currency", currency)
        // The saved address read here feeds both putAddressParams and the limited-offer store
        // lookup below.
        val savedAddress = ConfigSyncManager.getInstance().prefManager.getSavedAddress()
        putAddressParams(params, savedAddress)
        // add_to_cart is sent before the limited-offer branch, and that branch swallows its
        // exceptions, so a failure there cannot undo or block this event.
        sendEvent(params, "add_to_cart", "Menu")

        try {
            if (productDto.limitedOffer == 1) {
                var storeId = ""
                // The store id prefers the delivery address, then the store; storeName is filled
                // only from the store branch and otherwise stays "".
                if (savedAddress != null && savedAddress.address != null) {
                    storeId = savedAddress.address.storeId.toString() + ""
                } else if (savedAddress != null && savedAddress.store != null) {
                    storeId = savedAddress.store.storeId.toString() + ""
                    storeName = savedAddress.store.nameEn
                }
                trackLtoProductAddToCart("MenuScreen", "${productDto.id}, ${productDto.name}, $price", TimeUtils.currentTime(), storeName, storeId)
            }
        } catch (e: Exception) {        }
    }

    fun putCartTotals(params: Bundle, validationResModel: CartValidationResModel?) {
        // Nothing is written unless amounts has entries; in that case total_discount starts at 0.0
        // so the key is always present.
        if (validationResModel != null && validationResModel.amounts != null && validationResModel.amounts.size > 0) {
            var deliveryFees: com.torlevex.api.model.Amount? = null
            var discount = 0.0
            params.putDouble("total_discount", discount)
            // The last "discount" entry overwrites total_discount, and the last SHIPPING entry is
            // handed to putDeliveryFees; with none, a null is passed and no fee keys are added.
            for (i in validationResModel.amounts.indices) {
                val model = validationResModel.amounts[i]
                if (model != null && model.type.equals("SHIPPING", ignoreCase = true)) {
                    deliveryFees = model
                } else if (model != null && model.type.equals("discount", ignoreCase = true)) {
                    discount = model.amount.toDouble()
                    params.putDouble("total_discount", discount)
                }
            }
            putDeliveryFees(params, deliveryFees)
        }
    }

    fun trackAddToCartItem(productDto: ProductDbDto, customization: CustomizationTable?, currency: String?) {
        // Without a customization the price is specialPrice when above 0, else originalPrice:
        // special 0 with original 5.0 gives 5.0, special 4.0 gives 4.0.
        val price = if (customization == null) {
            if (productDto.specialPrice > 0.0f) productDto.specialPrice else productDto.originalPrice
        } else {
            customization.sellingPrice
        }
        val item = Bundle()
        item.putString("item_id", productDto.id.toString() + "")
        item.putString("item_name", productDto.name)
        item.putString("item_category", productDto.catId.toString())
        item.putString("item_category2", productDto.typeId.toString())
        item.putInt("quantity", 1)
        item.putString("item_brand", "KFC")
        item.putDouble("price", price.toDouble())
        item.putString("currency", currency)
        item.putLong("index",  1)
        item.putInt("value", 1)
        val params = Bundle()
        params.putBundle("items", item)
        params.putString("ITEM_LIST", "${productDto.id}, ${productDto.name}, $price")
        // Store fields are added by hand, but since the event is logged directly no user fields or
        // screen name are attached.
        putAddressParams(params, ConfigSyncManager.getInstance().prefManager.getSavedAddress())
        App.analytics.logEvent(params, "add_to_cart")
    }

    /**
     * Same breakdown rules as putDeliveryFees, applied to the checkout Amount type: zero defaults
     * first, then the last matching surcharge or discount entry wins.
     */
    fun putCheckoutDeliveryFees(params: Bundle, deliveryFees: Amount?) {
        if (deliveryFees != null) {
            params.putDouble("delivery_fee", deliveryFees.amount.toDouble())
            if (deliveryFees.deliveryBreakup != null && deliveryFees.deliveryBreakup.size > 0) {
                var discount = 0.0
                var surcharge = 0.0
                params.putDouble("surge_charge", surcharge)
                params.putDouble("delivery_discount", discount)
                for (i in deliveryFees.deliveryBreakup.indices) {
                    val breakup = deliveryFees.deliveryBreakup[i]
                    if (breakup != null) {
                        if (breakup.type.equals("baseprice", ignoreCase = true)) {
                            params.putDouble("base_fee", breakup.value.toDouble())
                        } else if (breakup.type.equals("surcharge", ignoreCase = true)) {
                            surcharge = breakup.value.toDouble()
                            params.putDouble("surge_charge", surcharge)
                        } else if (breakup.type.equals("discount", ignoreCase = true)) {
                            discount = breakup.value.toDouble()
                            params.putDouble("delivery_discount", discount)
                        }
                    }
                }
            }
        }
    }

    @JvmStatic
    fun trackApiError(statucCode: Int, action: String?, urlKey: String?) {
        // Sent only when the ENABLE_API_ERROR_EVENTS preference is true; it defaults to false, so
        // by default nothing is logged, and urlKey serves as both EventLabel and screen name.
        if (PrefManager.getInstance().preferences.getBoolean("ENABLE_API_ERROR_EVENTS", false)) {
            val params = Bundle()
            params.putInt("EventAction", statucCode)
            params.putString("EventCategory", action)
            params.putString("EventLabel", urlKey)
            sendEvent(params, "ApiError", urlKey)
        }
    }

    fun putOrderTotals(params: Bundle, orderInfo: OrderInfo?) {
        // Mirrors putCartTotals over the order's amounts: total_discount defaults to 0.0, the last
        // discount entry wins, and the last SHIPPING entry goes to putCheckoutDeliveryFees.
        if (orderInfo != null && orderInfo.amount != null && orderInfo.amount.size > 0) {
            var deliveryFees: Amount? = null
            var discount = 0.0
            params.putDouble("total_discount", discount)
            for (i in orderInfo.amount.indices) {
                val model = orderInfo.amount[i]
                if (model != null && model.type.equals("SHIPPING", ignoreCase = true)) {
                    deliveryFees = model
                } else if (model != null && model.type.equals("discount", ignoreCase = true)) {
                    discount = model.amount.toDouble()
                    params.putDouble("total_discount", discount)
                }
            }
            putCheckoutDeliveryFees(params, deliveryFees)
        }
    }

    fun trackGetDirectionClick(storeId: Int, orderType: String?, storeName: String?, screenName: String?) {
        // page_type is fixed to map_page, and the store id and name are written as given.
        val params = BundleFactory.of("page_type", "map_page", "order_type", orderType)
        params.putInt("store_id", storeId)
        params.putString("store_name", storeName)
        sendEvent(params, "get_direction_click", screenName)
    }

    fun normalizeOrderType(canonicalOrderType: String?): String? {
        // Maps "STORE" in any case to "PICKUP" and returns every other value unchanged, null and
        // "" included; "delivery" stays "delivery".
        return if (!TextFormatUtils.isEmpty(canonicalOrderType) && "STORE".equals(canonicalOrderType,
                ignoreCase = true)) "PICKUP" else canonicalOrderType
    }

    fun trackChangeServiceClick(availableOrderMode: String?, previousOrderMode: String?, selectedOrderMode: String?,
            selectedCta: String?, screenName: String?) {
        // page_type and method are fixed, and all four order-mode and CTA values are put even when
        // null.
        val params = BundleFactory.of("page_type", "map_page", "method", "drawer")
        params.putString("selected_cta", selectedCta)
        params.putString("available_order_mode", availableOrderMode)
        params.putString("previous_order_mode", previousOrderMode)
        params.putString("selected_order_mode", selectedOrderMode)
        sendEvent(params, "change_service_click", screenName)
    }

    @JvmStatic
    fun putOrderParams(params: Bundle, orderId: String?, screenName: String?, storeId: Int, orderType: String?,
            pageType: String?, orderNumber: String?) {
        params.putString("order_id", orderId)
        params.putString("screen_name", screenName)
        params.putInt("store_id", storeId)
        params.putString("order_type", orderType)
        params.putString("page_type", pageType)
        params.putString("order_number", orderNumber)
    }

    fun trackSideMenuSubpartClick(menuName: String?) {
        // The menu name goes into EventLabel under fixed category and action, with screen name
        // "SideMenu".
        val params = BundleFactory.of("EventCategory", "SideMenuOpenSubpart", "EventAction", "ClickedOnSideMenuSubpart")
        params.putString("EventLabel", menuName)
        sendEvent(params, "ClickedOnHome", "SideMenu")
    }

    /**
     * Each text is followed by a comma, trailing one included, so ["a", "b"] becomes "a,b,"; a
     * null or empty list gives "", and a null element throws through !!.
     */
    fun joinInstructionTexts(instructionList: MutableList<Instructions?>?): String {
        val result = StringBuilder()
        if (instructionList != null && instructionList.size > 0) {
            for (model in instructionList) {
                result.append(model!!.instructionText)
                result.append(",")
            }
        }
        return result.toString()
    }

    /**
     * The label is both EventLabel and screen name, and store fields come from putStoreDetails.
     */
    fun trackViewCartClick(label: String?, address: SavedAddress?) {
        val params = Bundle()
        params.putString("EventLabel", label)
        putStoreDetails(params, address)
        sendEvent(params, "ClickOnViewCart", label)
        // Only a label exactly equal to "Home" sends the second, cart-icon home click event.
        if (label == "Home") {
            val params2 = Bundle()
            params2.putString("EventCategory", "CartIcon")
            sendEvent(params2, "ClickedOnHome", label)
        }
    }

    @Deprecated("")
    fun getProductConfigKey(config: CleverTapInstanceConfig?): String {
        var accountId: String? = ""
        if (config != null) {
            accountId = config.accountId
        }
        return "$accountId[Product Config]"
    }

    @JvmStatic
    fun sendEvent(bundle: Bundle, eventName: String?, screenName: String?) {
        putUserParams(bundle)
        if (!TextFormatUtils.isEmpty(screenName)) {
            bundle.putString("screen_name", screenName)
        }
        App.analytics.logEvent(bundle, eventName)
    }

    /**
     * Maps deliveryType to order_type only when the matching target is present: 2 with an address
     * gives DELIVERY, 1 with a store gives STORE, or CARHOP when the store's sub-type equals
     * CARHOP ignoring case, 4 gives DINEIN and 5 gives DRIVETHRU; any other case writes nothing.
     */
    fun putOrderType(params: Bundle, address: SavedAddress?) {
        if (address != null) {
            var orderType: String? = null
            if (address.deliveryType == 2 && address.address != null) {
                orderType = "DELIVERY"
            } else if (address.deliveryType == 1 && address.store != null) {
                orderType = "STORE"
                if (address.store.addressSubType != null && address.store.addressSubType.equals("CARHOP", ignoreCase = true)) {
                    orderType = "CARHOP"
                }
            } else if (address.deliveryType == 4 && address.store != null) {
                orderType = "DINEIN"
            } else if (address.deliveryType == 5 && address.store != null) {
                orderType = "DRIVETHRU"
            }
            if (!TextFormatUtils.isEmpty(orderType)) {
                params.putString("order_type", orderType)
            }
        }
    }

    @JvmStatic
    fun trackPurchase(couponCode: String?, db: OrderInfo?, currency: String?, fallbackCoupon: String?, savedAddress: SavedAddress?) {
        if (db == null) {
            return
        }
        val amount = db.amount
        var deliveryFee = 0.0f
        var totalOrderAmount = 0.0f
        // The last SHIPPING and TOTAL entries win; when either is missing, shipping or value stays
        // 0.
        if (amount != null && db.amount.size > 0) {
            for (orderAmount in db.amount) {
                if (orderAmount.type.equals("SHIPPING", ignoreCase = true)) {
                    deliveryFee = orderAmount.amount
                }
                if (orderAmount.type.equals("TOTAL", ignoreCase = true)) {
                    totalOrderAmount = orderAmount.amount
                }
            }
        }
        val orderItemList = ArrayList<Bundle?>()
        // Each order item must be a JsonObject, read through JSONObjectDecryptHelper, and its
        // index is 1-based: the first item gets index 1.
        for (index in db.items.indices) {
            val item = Bundle()
            item.putString("quantity", JSONObjectDecryptHelper.getInstance().getQuantity(db.items[index] as JsonObject).toString())
            item.putString("item_id", JSONObjectDecryptHelper.getInstance().getProductId(db.items[index] as JsonObject).toString() + "")
            item.putString("item_name", JSONObjectDecryptHelper.getInstance().getName(db.items[index] as JsonObject).toString())
            item.putString("item_category", JSONObjectDecryptHelper.getInstance().getCatId(db.items[index] as JsonObject).toString())
            item.putString("item_brand", "KFC")
            item.putDouble("price", JSONObjectDecryptHelper.getInstance().getPrice(db.items[index] as JsonObject).toDouble())
            item.putString("currency", currency)
            item.putLong("index",  index + 1L)
            orderItemList.add(item)
        }
        val params = Bundle()
        val productIds = StringBuilder()
        // Entries are joined with nothing between them, so two items read "ID:12, Qty:2, 3.5ID:7,
        // Qty:1, 1.0".
        for (index in db.items.indices) {
            productIds.append("ID:")
            productIds.append(JSONObjectDecryptHelper.getInstance().getProductId(db.items[index] as JsonObject).toString())
            productIds.append(", Qty:")
            productIds.append(JSONObjectDecryptHelper.getInstance().getQuantity(db.items[index] as JsonObject).toString())
            productIds.append(", ")
            productIds.append(JSONObjectDecryptHelper.getInstance().getPrice(db.items[index] as JsonObject).toString())
        }
        // A null or zero advanceTime counts as a current order; any other value marks a future
        // order with a formatted slot time.
        if (db.advanceTime == null || db.advanceTime.toLong() == 0L) {
            params.putString("PreferredMode", "Current Order")
        } else {
            params.putString("PreferredMode", "Future Order")
            // A formatting failure is swallowed, so the purchase is still sent, just without
            // Slot_Time.
            try {
                params.putString(
                    "Slot_Time", CheckoutUtils.formatDate(db.advanceTime, "dd MMM | hh:mm a", PrefManager.getInstance().getLanguage())
                )
            } catch (e: Exception) {
            }
        }
        // This saved address is used only for the CARHOP check below; address fields come from the
        // savedAddress argument instead.
        val address = ConfigSyncManager.getInstance().prefManager.getSavedAddress()
        params.putString("ITEM_LIST", productIds.toString())
        params.putString("payment_type", db.payment.name)
        params.putString("transaction_id", db.orderId)
        params.putDouble("value", totalOrderAmount.toDouble())
        params.putDouble("shipping", deliveryFee.toDouble())
        params.putString("currency", currency)
        // The coupon prefers couponCode, then fallbackCoupon, both upper-cased in the default
        // locale, and otherwise "".
        if (TextFormatUtils.isEmpty(couponCode)) {
            params.putString("coupon", if (fallbackCoupon == null) "" else fallbackCoupon.uppercase(Locale.getDefault()))
        } else {
            params.putString("coupon", couponCode!!.uppercase(Locale.getDefault()))
        }

        params.putLong("checkout_step", 4L)
        val orderType = if (db.orderType != null) db.orderType.uppercase(Locale.getDefault()) else ""
        // The order type is upper-cased, and PICKUP becomes CARHOP only when the saved store's
        // sub-type equals "CARHOP" exactly; this check is case-sensitive, unlike the one in
        // putOrderType.
        params.putString("order_type",
            if (orderType == "PICKUP" && address != null && address.store != null && address.store.addressSubType != null && address.store.addressSubType == "CARHOP") "CARHOP" else orderType)
        // The first-purchase flag defaults to true, so a user whose flag was never cleared is
        // reported as a first purchase.
        params.putBoolean("first_purchase",
            PrefManager.getInstance().preferences.getBoolean("FIRESTORE_FIRST_TIME_PURCHASE", true))

        // Added after value and shipping, so the bundle also gains total_discount and, when a
        // SHIPPING entry exists, delivery_fee and its breakdown.
        putOrderTotals(params, db)
        putAddressParams(params, savedAddress)
        params.putParcelableArrayList("items", orderItemList)
        // A null vat sends 0.0; an exception while reading it is swallowed and leaves tax out.
        try {
            params.putDouble("tax", if (db.vat == null) 0.0 else db.vat.amount.toDouble())
        } catch (e: Exception) {
        }

        // Segment and base-coupon fields appear only when fallbackCoupon is non-empty; base_coupon
        // prefers the stored baseCoupon, then the upper-cased fallbackCoupon when couponCode is
        // also non-empty.
        if (!TextFormatUtils.isEmpty(fallbackCoupon)) {
            val segmentName = PrefManager.getInstance().preferences.getString("segmentName", "")
            if (!TextFormatUtils.isEmpty(segmentName)) params.putString("segment_name", segmentName)

            val baseCoupon = PrefManager.getInstance().preferences.getString("baseCoupon", "")
            if (!TextFormatUtils.isEmpty(baseCoupon)) {
                params.putString("base_coupon", baseCoupon)
            } else if (!TextFormatUtils.isEmpty(couponCode)) {
                params.putString("base_coupon", fallbackCoupon!!.uppercase(Locale.getDefault()))
            }
        }
        sendEvent(params, "purchase", "Checkout")
        // The flag is read again after the purchase is sent, so the first purchase logs
        // first_purchase true plus one first_time_purchase event; clearing the flag stops both on
        // later orders.
        if (PrefManager.getInstance().preferences.getBoolean("FIRESTORE_FIRST_TIME_PURCHASE", true)) {
            val firstParams = Bundle()
            sendEvent(firstParams, "first_time_purchase", "Checkout")
            PrefManager.getInstance().putBoolean("FIRESTORE_FIRST_TIME_PURCHASE", false)
        }
    }

    @JvmStatic
    fun putUserParams(bundle: Bundle) {
        val userId = PrefManager.getInstance().getUserId()
        bundle.putString("user_id", if (TextFormatUtils.isEmpty(userId)) "" else userId)
        var userType: String? = "Guest"
        if (ConfigSyncManager.getInstance().prefManager.isLoggedIn() && ConfigSyncManager.getInstance().prefManager.getUserStatus() == 0) {
            userType = "Registered"
        }
        bundle.putString("user_type", userType)
    }

    fun trackAbTest(testName: String?, testVariant: String?) {
        // The test name and variant are logged directly, without user fields.
        val params = BundleFactory.of("test_name", testName, "test_variant", testVariant)
        App.analytics.logEvent(params, "ab_test")
    }

    @JvmStatic
    fun trackGoGreenToggle(ETIcon: Boolean, isCartFlag: Boolean, isToggleOne: Boolean) {
        val params = Bundle()
        if (isCartFlag) {
            params.putString("EventCategory", "ChangeFromCart")
        } else {
            params.putString("EventCategory", "ChangeFromCheckout")
        }
        if (isToggleOne) {
            params.putString("EventAction", "ClickedOnNoCutlery")
        } else {
            params.putString("EventAction", "ClickedOnNoKetchup")
        }
        // ETIcon true means the option is now checked, so Previous records the opposite state.
        if (ETIcon) {
            params.putString("Previous", "unchecked")
            params.putString("EventLabel", "checked")
        } else {
            params.putString("Previous", "checked")
            params.putString("EventLabel", "unchecked")
        }
        sendEvent(params, "GoGreen", if (isCartFlag) "Cart" else "Checkout")
    }

    @JvmStatic
    fun trackIIconClick(category: String?, action: String?, label: String?) {
        // An empty screen name means no screen_name key is added.
        val params = BundleFactory.of("EventCategory", category, "EventLabel", label)
        params.putString("EventAction", action)
        sendEvent(params, "ClickedOnIIcon", "")
    }

    @JvmStatic
    fun trackProductCustomization(category: String?, action: String?, label: String?) {
        // Screen name is always "ProductDetail".
        val params = BundleFactory.of("EventLabel", label, "EventAction", action)
        params.putString("EventCategory", category)
        sendEvent(params, "ProductCustomization", "ProductDetail")
    }

    @JvmStatic
    fun trackAppUpdateClick(DismissButtonViewVisibility: Int, action: String?) {
        val params = BundleFactory2.of("EventCategory", action)
        // EventAction is the fixed code only when DismissButtonViewVisibility is 1, and ""
        // otherwise; EventLabel is a fixed string.
        params.putString("EventAction", if (DismissButtonViewVisibility == 1) "410" else "")
        params.putString("EventLabel", "10.14.4")
        sendEvent(params, "AppUpdateClick", "Home")
    }

    @JvmStatic
    fun trackRemoveFromCart(customization: Customization?, productDto: ProductDbDto, currency: String?) {
        val price = if (customization == null) {
            productDto.finalPrice
        } else {
            customization.customizationUiDtoV1.sellingPrice
        }
        var item = Bundle()
        // The array holds a reference to the same Bundle, so values put into item after this line
        // still appear in the "items" array.
        val bundle = arrayOf(item)
        item.putString("item_id", productDto.id.toString() + "")
        item.putString("item_name", productDto.name)
        item.putString("item_category", productDto.catId.toString())
        item.putString("item_brand", "kfc")
        item.putDouble("price", price.toDouble())
        item.putDouble("value", (1 * price).toDouble())
        item.putString("currency", currency)
        item.putLong("index",  1)
        val params = Bundle()
        params.putParcelableArray("items", bundle)
        params.putString("ITEM_LIST", "${productDto.id}, ${productDto.name}, $price")
        params.putString("currency", currency)
        sendEvent(params, "remove_from_cart", "Menu")
    }

    @JvmStatic
    fun trackCouponApply(name: String?, cartResponse: CartValidationResModel?, position: Int?, pageType: String?, progCoupon: String?, address: SavedAddress?, baseCoupon: String?,
            couponApply: String?, status: String?) {
        val params = Bundle()
        // The coupon prefers name, then baseCoupon, both upper-cased, and otherwise "".
        val couponStatus = if (!TextFormatUtils.isEmpty(name)) {
            name!!.uppercase(Locale.getDefault())
        } else {
            if (!TextFormatUtils.isEmpty(baseCoupon)) baseCoupon!!.uppercase(Locale.getDefault()) else ""
        }
        params.putString("status", status)
        params.putString("EventAction", couponApply)
        params.putString("coupon", couponStatus)
        putOrderType(params, address)
        if (!TextFormatUtils.isEmpty(progCoupon)) {
            params.putString("EventCategory", "ProgressiveCoupon")
        } else {
            params.putString("EventCategory", "NormalCoupon")
        }
        params.putString("page_type", pageType)
        if (position != null) {
            // The position arrives 0-based and is logged 1-based, so 0 becomes 1; a null position
            // leaves the key out.
            params.putInt("coupon_position",  position + 1)
        }
        if (cartResponse != null) {
            // Only the first SUB_TOTAL entry, matched ignoring case, is written, as a float.
            for (model in cartResponse.amounts) {
                if (model != null && model.type.equals("SUB_TOTAL", ignoreCase = true)) {
                    params.putFloat("order_value", model.amount)
                    break
                }
            }
        }
        App.analytics.logEvent(params, "click_on_coupon_apply")
    }

    fun trackRemoveFromCartItem(productDto: ProductDbDto, dbItem: CustomizationTable?, currency: String?) {
        // Price rule as in trackAddToCartItem: specialPrice when above 0, else originalPrice,
        // unless a customization row supplies the selling price.
        val price = if (dbItem == null) {
            if (productDto.specialPrice > 0.0f) productDto.specialPrice else productDto.originalPrice
        } else {
            dbItem.sellingPrice
        }
        var item = Bundle()
        val bundle = arrayOf(item)
        item.putString("item_id", productDto.id.toString() + "")
        item.putString("item_name", productDto.name)
        item.putString("item_category", productDto.catId.toString())
        item.putString("item_brand", "KFC")
        item.putDouble("price", price.toDouble())
        item.putString("currency", currency)
        item.putLong("index",  1)
        val params = Bundle()
        params.putParcelableArray("items", bundle)
        params.putString("ITEM_LIST", "${productDto.id}, ${productDto.name}, $price")
        App.analytics.logEvent(params, "remove_from_cart")
        // For limited-offer products an extra "LTO" event follows; exceptions there are swallowed
        // after remove_from_cart has already been logged.
        try {
            if (productDto.limitedOffer == 1) {
                trackLtoProductEvent("ViewedLTOProductPDP", "CustomizeScreen", "${productDto.id}, ${productDto.name}, $price", TimeUtils.currentTime())
            }
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun trackPaymentFailure(action: String?, screenName: String?, PayOnlinePopUpStatus: String?) {
        // EventLabel is fixed to Generic, screenName goes into ClickAction, and
        // PayOnlinePopUpStatus becomes screen_name.
        val params = BundleFactory.of("EventCategory", "PaymentFailure", "EventAction", action)
        params.putString("EventLabel", "Generic")
        if (!TextFormatUtils.isEmpty(screenName)) {
            params.putString("ClickAction", screenName)
        }
        sendEvent(params, "PaymentMethod", PayOnlinePopUpStatus)
    }

    fun trackUserType() {
        // Same Guest or Registered rule as putUserParams, stored as a user property rather than an
        // event field.
        var userType = "Guest"
        if (ConfigSyncManager.getInstance().prefManager.isLoggedIn() && ConfigSyncManager.getInstance().prefManager.getUserStatus() == 0) {
            userType = "Registered"
        }
        App.analytics.setUserProperty("user_type", userType)
    }

    @JvmStatic
    fun trackCartPurge() {
        val params = Bundle()
        params.putString("EventCategory", "cartPurge")
        params.putString("EventLabel", "switchedCountry")
        val params2 = Bundle()
        params2.putString("EventCategory", "cartPurge")
        params2.putString("EventLabel", "switchedCountry")
        // Sent through FirebaseHolder.firebaseAnalytics instead of App.analytics, so no user
        // fields or screen name are added.
        FirebaseHolder.firebaseAnalytics.logEvent("cartPurge", params2)
    }

    fun trackMapStoreSelection(eventName: String?, orderType: String?, inputPlaceName: String?, selectedLandmark: String?) {
        val params = BundleFactory.of("page_type", "map_page", "order_type", orderType)
        // With no selected landmark, the place name is logged as location_access; otherwise it is
        // logged as the searched landmark next to the selected one.
        if (TextFormatUtils.isEmpty(selectedLandmark)) {
            params.putString("location_access", inputPlaceName)
        } else {
            params.putString("searched_landmark", inputPlaceName)
            params.putString("selected_landmark", selectedLandmark)
        }
        sendEvent(params, eventName, "MapStoreSelection")
    }

    @JvmStatic
    fun trackCountryChange(useMyLocationStatus: String?, selectedCountry: String?, changeCountryPopUpLocation: String?) {
        // Logged directly under "Location" with fixed category and action; the pop-up location
        // goes into Click.
        val params = BundleFactory.of("SelectedCountry", selectedCountry, "EventCategory", "UseMyLocation")
        params.putString("EventLabel", useMyLocationStatus)
        params.putString("EventAction", "Change country popup-click")
        params.putString("Click", changeCountryPopUpLocation)
        App.analytics.logEvent(params, "Location")
    }

    /**
     * A missing property, or one the security manager hides, returns default, which is not
     * range-checked.
     */
    fun getLongSystemProperty(default: Long, min: Long, max: Long, key: String): Long {
        var systemProp: String? = null
        try {
            systemProp = System.getProperty(key)
        } catch (e: SecurityException) {
            // Ignore
        }
        if (systemProp == null) {
            return default
        }
        val parsed: Long?
        parsed = systemProp.toLongOrNull()
        return if (parsed != null) {
            // Outside min..max this throws IllegalStateException: with range 1..10, "0" throws,
            // "5" returns 5, and a non-numeric value such as "abc" throws through error below.
            check(!(min > parsed || parsed > max)) {
                "System property '$key' should be in range $min..$max, but is '$parsed'"
            }
            parsed
        } else {
            error("System property '$key' has unrecognized value '$systemProp'")
        }
    }

    fun trackAccountDeletion(category: String?, action: String?, label: String?, additionalFeedback: String?) {
        // Each field after the category is skipped when empty, and the screen name is fixed to
        // "AccountDeletionComplete".
        val params = BundleFactory2.of("EventCategory", category)
        if (!TextFormatUtils.isEmpty(action)) params.putString("EventAction", action)
        if (!TextFormatUtils.isEmpty(label)) params.putString("EventLabel", label)
        if (!TextFormatUtils.isEmpty(additionalFeedback)) params.putString("AdditionalFeedback", additionalFeedback)
        sendEvent(params, "AccountDeletion", "AccountDeletionComplete")
    }

    fun getIntSystemProperty(name: String, default: Int, min: Int = 1, max: Int = Int.MAX_VALUE): Int {
        // The bounds default to 1..Int.MAX_VALUE, and with int bounds any value that passes the
        // range check fits, so toInt loses nothing.
        return getLongSystemProperty(default.toLong(), min.toLong(), max.toLong(), name).toInt()
    }

    fun trackHomepageBannerClick(position: Int, contentModel: String?, widgetPosition: Int, deeplinkModel: String?) {
        // contentModel fills both content and EventLabel; a position of -1 is left out, while
        // WidgetPosition is always written.
        val params = BundleFactory.of("content", contentModel, "EventLabel", contentModel)
        params.putString("Type", deeplinkModel)
        params.putInt("WidgetPosition", widgetPosition)
        if (position != -1) params.putInt("Position", position)

        params.putString("EventCategory", "banner_CTA")
        params.putString("EventAction", "homepageBannerCTA")
        sendEvent(params, "homepageBannerCTA", "Home")
    }

    @JvmStatic
    fun trackExploreMenuClick(position: Int, widgetPosition: Int, eventLabel: String?) {
        // A position of -1 is left out, and WidgetPosition is always written.
        val params = BundleFactory.of("EventCategory", "ExploreMenu", "EventLabel", eventLabel)
        if (position != -1) params.putInt("Position", position)
        params.putInt("WidgetPosition", widgetPosition)
        sendEvent(params, "ClickedOnHome", "Home")
    }

    fun trackLtoProductAddToCart(label: String?, itemList: String?, time: String?, storeName: String?, storeId: String?) {
        // Store name and id are plain strings here; the id arrives already converted, and the
        // event is logged directly.
        val params = BundleFactory.of("EventCategory", "LTOProduct", "EventLabel", label)
        params.putString("EventAction", "AddToCartLTOProduct")
        params.putString("ITEM_LIST", itemList)
        params.putString("Time", time)
        params.putString("Store_name", storeName)
        params.putString("Store_id", storeId)
        App.analytics.logEvent(params, "LTO")
    }

    fun trackLtoBannerClick(action: String?, bannerName: String?, time: String?) {
        // The banner name and time go into their own keys, and the label is fixed to HomeScreen.
        val params = BundleFactory.of("EventCategory", "LTOBanner", "EventLabel", "HomeScreen")
        params.putString("EventAction", action)
        params.putString("BannerName", bannerName)
        params.putString("Time", time)
        App.analytics.logEvent(params, "LTO")
    }

    fun trackLtoCustomizeScreen(category: String?, action: String?, message: String?, itemList: String?, time: String?) {
        // The category comes from the caller, while the label is fixed to CustomizeScreen.
        val params = BundleFactory.of("EventCategory", category, "EventLabel", "CustomizeScreen")
        params.putString("EventAction", action)
        params.putString("ITEM_LIST", itemList)
        params.putString("Time", time)
        params.putString("Message", message)
        App.analytics.logEvent(params, "LTO")
    }

    fun trackLtoProductEvent(action: String?, label: String?, itemList: String?, time: String?) {
        // Generic limited-offer product event: both the action and the label are supplied by the
        // caller.
        val params = BundleFactory.of("EventCategory", "LTOProduct", "EventLabel", label)
        params.putString("EventAction", action)
        params.putString("ITEM_LIST", itemList)
        params.putString("Time", time)
        App.analytics.logEvent(params, "LTO")
    }

    /** Outcome of a sign-in or sign-up. Email and phone number stay out of the event. */
    @JvmStatic
    fun logLoginDetails(loginMethod: String?, userId: String?, email: String?, language: String?, phone: String?,
            status: String?, message: String?, screenName: String?) {
        val params = BundleFactory.of("EventCategory", "sign_in", "EventAction", status)
        // A null loginMethod is sent as "", so the key is always present; the status goes into
        // EventAction and the message into EventLabel.
        params.putString("loginMethod", loginMethod ?: "")
        params.putString("EventLabel", message)
        params.putString("language", language)
        sendEvent(params, "loginDetails", screenName)
    }

    /** A user property, such as a marketing consent ("Yes"/"No"). */
    @JvmStatic
    fun setUserAttribute(name: String?, value: String?) {
        // A null or empty name is ignored; the value is passed on as given.
        if (!TextFormatUtils.isEmpty(name)) {
            App.analytics.setUserProperty(name, value)
        }
    }

    /** An event that carries only its category, such as a pop-up shown or dismissed. */
    @JvmStatic
    fun trackEvent(category: String?, eventName: String?) {
        val params = Bundle()
        params.putString("EventCategory", category)
        // The screen name is always "Checkout", whatever screen raised the event.
        sendEvent(params, eventName, "Checkout")
    }

    /** The rule of the surprise coupon just applied, kept on the user for later events. */
    @JvmStatic
    fun setSurpriseRuleName(ruleName: String?) {
        App.analytics.setUserProperty("surprise_rule_name", ruleName)
    }

    /** A cart change, written to the log with the product it concerns. */
    @JvmStatic
    fun logCartAction(action: String?, productInfo: String?, detail: String?) {
        // Null parts are dropped and the rest are joined with spaces, so ("add", null, "qty 2")
        // logs "add qty 2" under the CartAction tag.
        android.util.Log.i("CartAction", listOfNotNull(action, productInfo, detail).joinToString(" "))
    }
}
