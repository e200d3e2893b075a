/*
 * Copies one country's configuration into the app's stored settings, and carries out cache and
 * storage clears, as a single RxJava callback object whose behaviour depends on the untyped
 * `owner` and `payload` it is built with. As a `Consumer`, `accept(index)` treats `owner` as a
 * `PrefManager` and `payload` as a list of `CountrySpecificValidation`, then writes the chosen
 * entry field by field into that manager's `sharedPreferences`. It also fills the
 * `CountryPrefManager` singleton, and posts a change event to observers as its last step. As an
 * `Action`, `run()` branches on `kind`: 0 deletes one product customization row, and any other
 * value walks a list of clear commands against a `CacheClearer`. The caller must pair the right
 * `owner`/`payload` types with the entry point it uses, or the casts throw `ClassCastException`.
 */
package lib.common.shared.support.core.internal

import android.text.TextUtils
import com.sydevan.me.data.preference.PrefManager
import com.google.gson.Gson
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.config.CountrySpecificValidation
import com.torlevex.api.model.marketing_consent.MarketingConsent
import com.torlevex.countrymanager.model.CountriesData
import com.torlevex.preference.CountryPrefManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * `kind` only matters to `run()`, where 0 selects the customization delete and every other value
 * selects the clear-command loop. `owner` and `payload` are cast inside each method rather than
 * typed here, so one class can serve as both a `Consumer` and an `Action`. Nothing here checks
 * that they match the entry point that is called.
 */
class CountryConfigTask(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val payload: Any?
) :
    Consumer<Int?>, Action {
    /**
     * `index` must be non-null and within the payload list: `index!!` throws on null, and the list
     * access throws past its end. Each setting gets its own `edit().apply()`, so if a step throws
     * partway, the keys written before it stay stored and the keys after it are never written.
     */
    override fun accept(index: Int?) {
        (owner as PrefManager).run prefs@{
            (payload as List<CountrySpecificValidation>)[index!!].run {
                // The phone regex goes to a key chosen by the language current at call time. If
                // Arabic is active it is stored under "phnRegexAr", otherwise under "phnRegex",
                // and the other language's key keeps whatever value it held before.
                if (PrefManager.isArabic())
                    sharedPreferences.edit().putString("phnRegexAr", phnRegex)
                        .apply()
                else
                    sharedPreferences.edit().putString("phnRegex", phnRegex)
                        .apply()



                sharedPreferences.edit()
                    .putString("countryCode", defaultCCode).apply()

                sharedPreferences.edit()
                    .putFloat("minOrderAmount", minOrderAmount).apply()



                sharedPreferences.edit()
                    .putInt("phnLength", phnLength).apply()
                sharedPreferences.edit().putString("customerCare", customerCare)
                    .apply()


                sharedPreferences.edit().putString("supportEmail", supportEmail)
                    .apply()



                sharedPreferences.edit().putInt("cashondelivery", cashondelivery)
                    .apply()

                sharedPreferences.edit()
                    .putInt("cardondelivery", cardOnDelivery).apply()

                sharedPreferences.edit()
                    .putInt("PAY_ON_DELIVERY", payondelivery).apply()

                sharedPreferences.edit()
                    .putInt("cardpaymentId", cardpaymentId).apply()

                sharedPreferences.edit()
                    .putInt("REORDER_TIMER_DURATION", reorderInterval).apply()

                sharedPreferences.edit()
                    .putInt("ENABLE_ONE_CLICK", enableOneClick).apply()

                sharedPreferences.edit()
                    .putInt("ENABLE_ZERO_CLICK", enableZeroClick).apply()
                sharedPreferences.edit()
                    .putInt("ENABLE_REORDER", enableReorder).apply()

                // `currency` is written only when non-null, and through `PrefWriter` rather than
                // an editor, so a null currency leaves the previously stored value in place.
                currency?.let { PrefWriter.putString(sharedPreferences, "Currency", it) }
                sharedPreferences.edit()
                    .putInt("GOOGLE_PAY_ID", googlePayPaymentId).apply()

                sharedPreferences.edit().putInt("DECIMAL_DIGITS", decimal).apply()
                sharedPreferences.edit().putInt("ENABLE_QR_STORE", enableQRStore)
                    .apply()
                // The store QR popup object is stored as Gson JSON under a language-specific key,
                // following the same rule as the phone regex. Readers must deserialize it with the
                // matching type.
                storeQRPopupData?.let {
                    sharedPreferences.edit().putString(
                        if (PrefManager.isArabic()) "STORE_QR_POPUP_DATA_AR" else "STORE_QR_POPUP_DATA",
                        Gson().toJson(it)
                    ).apply()
                }

                // The whole `constants` object is serialized to JSON under the key
                // "COUNTRY_CONSTENT", spelled exactly as readers must use it. A null `constants`
                // skips the write.
                constants?.run {
                    PrefWriter.putString(
                        sharedPreferences,
                        "COUNTRY_CONSTENT",
                        Gson().toJson(this)
                    )
                }

                sharedPreferences.edit()
                    .putBoolean("ENABLE_COUNTRY_POLYGON", isEnableCountryGeoFence)
                    .apply()

                sharedPreferences.edit()
                    .putInt("isVatEnabled", isVatEnabled).apply()
                sharedPreferences.edit()
                    .putString("LOTTIE_FILE_NAME", lottieFileName).apply()
                liveTrackLottie?.let {
                    sharedPreferences.edit()
                        .putString("TICKMARK_LOTTIE_NAME", it.tickMarkLottie).apply()
                }
                sharedPreferences.edit()
                    .putInt("LOTTIE_FREQ_DAYS", lottieFrequencyInDays).apply()

                cartPurge?.let {
                    sharedPreferences.edit()
                        .putInt("CART_PURGE_TIME", it.cartPurgeTime).apply()
                    sharedPreferences.edit()
                        .putInt("CART_PURGE_OFFSET", it.cartPurgeOffset).apply()
                    sharedPreferences.edit()
                        .putBoolean("CART_PURGE_STATUS", it.isStatus).apply()
                }
                sharedPreferences.edit().putString("COUNTRY_FLAG", flagImage).apply()

                sharedPreferences.edit()
                    .putBoolean(
                        "SHOW_DELIVERY_INSTRUCTIONS",
                        isShowDeliveryInstructions
                    ).apply()

                sharedPreferences.edit()
                    .putLong("EID_LOTTIE_START_TIME", eidLottieStartTime).apply()
                sharedPreferences.edit()
                    .putLong("EID_LOTTIE_END_TIME", eidLottieEndTime).apply()



                // Delivery instructions are stored only when the list is non-null and has at least
                // one item. An empty list therefore does not clear an earlier stored JSON value.
                if (deliveryInstructions != null && deliveryInstructions.isNotEmpty()) {
                    sharedPreferences.edit()
                        .putString(
                            "PRE_FETCHED_INSTRUCTION",
                            Gson().toJson(deliveryInstructions)
                        )
                        .apply()
                }
                sharedPreferences.edit()
                    .putString(
                        "INSTRUCTION_PLACEHOLDER",
                        specialInstructionPlaceholder
                    )
                    .apply()
                sharedPreferences.edit()
                    .putString("INSTRUCTION_NOTE", specialCookingInstrNote).apply()
                sharedPreferences.edit()
                    .putFloat("MIN_ORDER_PICKUP", minOrderAmountPickup)
                    .apply()
                sharedPreferences.edit()
                    .putFloat("MIN_ORDER_DRIVE_THRU", minOrderAmountDriveThru)
                    .apply()

                sharedPreferences.edit()
                    .putFloat("MIN_CARHOP_AMOUNT", minCarhopAmount)
                    .apply()

                sharedPreferences.edit()
                    .putString("MAKE_IT_MEAL_HEADER", makeMealTitle)


                    .apply()

                sharedPreferences.edit()
                    .putString("MAKE_IT_MEAL_SUBHEADER", makeMealMessage)
                    .apply()
                sharedPreferences.edit()
                    .putInt("MAKE_MEAL_STATUS", makeMealStatus)
                    .apply()
                sharedPreferences.edit()
                    .putInt("ENABLE_MAKE_MEAL_DIALOG", enableAddOnDrawer)
                    .apply()

                // The dine-in placeholder and note are written only when `dineInstruction` is
                // present. Otherwise both keys keep their earlier values.
                dineInstruction?.apply {
                    sharedPreferences.edit()
                        .putString("DINE_IN_PLACEHOLDER", placeholder).apply()
                    sharedPreferences.edit().putString("DINE_IN_NOTE", note).apply()
                }

                // The car-hop placeholder and note are each written only when non-null, so a
                // missing value from the server leaves the old stored text.
                carHopInstrPlaceholder?.apply {
                    sharedPreferences.edit()
                        .putString("CARHOP_PLACEHOLDER", carHopInstrPlaceholder)
                        .apply()

                }

                carHopInstrNode?.apply {
                    sharedPreferences.edit()
                        .putString("CARHOP_NOTE", carHopInstrNode).apply()
                }

                sharedPreferences.edit()
                    .putFloat("MIN_DINE_VALUE", minOrderAmountDineIn).apply()
                sharedPreferences.edit()
                    .putInt("LOC_PASS_ENABLED", isLocationPassEnabled).apply()

                sharedPreferences.edit()
                    .putString("BUILDING_NAME_TEXT_HINT", buildingNameTextHint)
                    .apply()

                sharedPreferences.edit()
                    .putString("BUILDING_NAME_HELPER_TEXT", buildingNameNote)
                    .apply()

                sharedPreferences.edit()
                    .putString("MOBILE_NUMBER_HINT", mobilNumberHint)
                    .apply()

                // The menu config id is only taken over on first launch or first app config
                if (sharedPreferences.getBoolean(
                        "IS_FIRST_LUNCH",
                        true
                    ) || sharedPreferences.getBoolean(
                        "IS_APP_FIRST_TIME_CONFIG", true
                    )
                ) {
                    // The menu config id is taken over only when it is non-empty.
                    // `setFirstLunch(false)` below is still called when the id is empty.
                    if (!TextUtils.isEmpty(menuConfigId)) {
                        PrefWriter.putString(
                            this@prefs.sharedPreferences,
                            "MENU_CONFIG_ID",
                            menuConfigId
                        )
                    }
                    // This runs whether or not an id was written above, once either first-time
                    // flag was true on entry.
                    this@prefs.setFirstLunch(false)
                }


                // An empty default pickup screen skips the write, so the previous choice is kept.
                if (!StringUtil.isEmpty(defaultPickupScreen)) {
                    sharedPreferences.edit()
                        .putString("DEFAULT_PICKUP_SCREEN", defaultPickupScreen)
                        .apply()
                }
                // The QR scan entry is shown if either source enables it. For example, a false
                // home flag with an enabled kiosk config still gives true. `kioskQrLoginConfig` is
                // dereferenced directly, so it must be present in the payload.
                val showQrScan =
                    isScanEnabledonHome || kioskQrLoginConfig.isEnabledOnApp
                sharedPreferences.edit().putBoolean("SCAN_QR_ENABLED", showQrScan)
                    .apply()

                sharedPreferences.edit()
                    .putBoolean(
                        "IS_ADVANCE_VISIBLE",
                        isAdvanceOrderVisibility
                    )
                    .apply()
                sharedPreferences.edit()
                    .putBoolean("IS_ADVANCE_ORDER_ENABLED", isAdvanceOrder).apply()
                advanceOrderServiceStatus?.let {
                    sharedPreferences.edit()
                        .putString(
                            "ADVANCE_ORDER_SERVICE_LIST",
                            Gson().toJson(advanceOrderServiceStatus)
                        ).apply()
                }

                sharedPreferences.edit()
                    .putString("ADVANCE_ORDER_PREP_MSG", advanceOrderPrepairationString)
                    .apply()


                sharedPreferences.edit()
                    .putBoolean("scanQrEnableOnLocation", isQrenabledonlocation)
                    .apply()

                // The store map of the pickup screens: its switch, its search and QR entries, the
                // radius steps (km) it widens through and the stores it wants in sight.
                mapBasedStoreSelection?.let {
                    // All four map switches go through one editor and one `apply`. `== true` turns
                    // a null flag into false, so a missing switch is stored as disabled rather
                    // than being skipped.
                    sharedPreferences.edit().putBoolean("IS_MAP_ENABLE", it.enabled == true)
                        .putBoolean("MAP_ENABLE_QR", it.enableQRScan == true)
                        .putBoolean("MAP_ENABLE_SEARCH_DESTINATION", it.enableSearchDestination == true)
                        .putBoolean("MAP_ENABLE_MANUAL_SEARCH", it.enableManualSearch == true).apply()
                    // The store count is written only when given.
                    it.minNumberOfStores?.let { count -> sharedPreferences.edit().putInt("MIN_STORE", count).apply() }
                    // The radius steps are stored as the collection's `toString()` text, not as
                    // JSON, so readers must parse that text form.
                    it.steps?.let { steps -> sharedPreferences.edit().putString("MAP_STORE_STEP", steps.toString()).apply() }
                }

                floating?.let {
                    sharedPreferences.edit()
                        .putString("FLOATING_MENU", Gson().toJson(it)).apply()
                }

                sharedPreferences.edit()
                    .putString("REORDER_POPUP_TEXT", reorderPopUpText).apply()


                // The maximum amount is truncated to a whole number before being stored as a
                // float. For example, 49.9 is stored as 49.0. `lightingPay` is dereferenced
                // without a null check, here and in the later lightning pay writes.
                sharedPreferences.edit()
                    .putFloat(
                        "LIGHTNING_PAY_MAX_AMOUNT",
                        lightingPay.lightningPayMaxAmount.toInt().toFloat()
                    )
                    .apply()

                sharedPreferences.edit()
                    .putInt("ADDRESS_MODE_VISI_HOME", addressModesVisibilityOnHome)
                    .apply()
                addressType?.let {
                    sharedPreferences.edit().putString("ADDRESS_TYPE_CONFIG", Gson().toJson(it)).apply()
                }

                sharedPreferences.edit()
                    .putString("REORDER_POPUP_TEXT", reorderPopUpText).apply()
                sharedPreferences.edit()
                    .putString("NUM_START_REGEX", numberStartWithRegex).apply()
                sharedPreferences.edit()
                    .putString("REORDER_POPUP_TEXT", reorderPopUpText).apply()
                sharedPreferences.edit()
                    .putString("REORDER_POPUP_TEXT", reorderPopUpText).apply()
                sharedPreferences.edit()
                    .putInt("AB_TEST_STATUS", abTestStatus).apply()

                sharedPreferences.edit()
                    .putString("DEEPLINK_COUNTRY_SCHEMA", countrySchema).apply()

                if (abTestConfig != null) {
                    sharedPreferences.edit()
                        .putString("AB_TEST_CONFIG", Gson().toJson(abTestConfig))
                        .apply()
                }


                // If any of these three writes throws, the exception is swallowed. The writes
                // after it inside the block are skipped, but the rest of the method continues. For
                // example, a failure on "DEFAULT_LAT" leaves "DEFAULT_LNG" and "TIME_ZONE"
                // unwritten.
                try {
                    sharedPreferences.edit()
                        .putString("DEFAULT_LAT", defaultLat.toString())
                        .apply()
                    sharedPreferences.edit()
                        .putString("DEFAULT_LNG", defaultLng.toString())
                        .apply()
                    sharedPreferences.edit().putString("TIME_ZONE", timezone).apply()
                } catch (e: Exception) {
                }

                // This reads back the make-meal status written earlier in this same call.
                // `apply()` updates the in-memory preferences at once, so the new value is seen,
                // with 1 as the default. Any value other than 1 runs `ClearAddressRunnable(5)` on
                // the io scheduler, with `ErrorConsumer(2)` handling errors and another
                // `ClearAddressRunnable(5)` as the completion callback.
                if (sharedPreferences.getInt("MAKE_MEAL_STATUS", 1) != 1) {
                    CompletableFromAction(ClearAddressRunnable(5))
                        .subscribeOn(Schedulers.io()).subscribe(
                            CallbackCompletableObserver(
                                ErrorConsumer(2),
                                ClearAddressRunnable(5)
                            )
                        )

                }

                // Each of the three settings is written only when non-zero, so a zero from the
                // server leaves the earlier stored wait time, retry count or interval unchanged.
                if (noonpayBspFirestoreTime!=0)
                    sharedPreferences.edit().putInt("FIRESTORE_NOONPAY_WAIT_TIME", noonpayBspFirestoreTime).apply()
                if (noonpayBspFirestoreRetry!=0)
                    sharedPreferences.edit().putInt("FIRESTORE_NOONPAY_RETRY_COUNT", noonpayBspFirestoreRetry).apply()
                if (noonpayBspFirestoreRetryInterval!=0)
                sharedPreferences.edit().putInt("FIRESTORE_NOONPAY_RETRY_INTERVAL", noonpayBspFirestoreRetryInterval).apply()

                sharedPreferences.edit().putString("FLAT_NOTE", flatNameNote).apply()
                sharedPreferences.edit().putString("FLAT_PLACEHOLDER", flatNameTextHint).apply()
                sharedPreferences.edit().putString("HOW_TO_REACH_PLACEHOLDER", howToReachTextHint).apply()

                sharedPreferences.edit().putInt("LIGHTNING_PAY_FAQ_ID", lightingPay.lightningPayFaqId).apply()
                sharedPreferences.edit().putString("LIGHTNING_PAY_TERMS", lightingPay.lightningPayTerms).apply()
                sharedPreferences.edit().putBoolean("LIGHTNING_PAY_STATUS", lightingPay.lightningPay).apply()
                sharedPreferences.edit().putInt("LIGHTNING_PAY_TIMER", lightingPay.lightningPayPrePaymentTimer).apply()
                sharedPreferences.edit().putBoolean("LIGHTNING_PAY_POP_UP_ENABLE", isEnableLightningPopUp).apply()
                sharedPreferences.edit().putInt("IS_PELROLIA_ENABLED", isLoyaltyEnabled).apply()

                // Only options whose type is exactly "No Cutlery" or "No Ketchup" are read, and
                // every other type is ignored. A flag is true only when `isENABLE()` returns 1. If
                // a type appears twice, the later option's write wins.
                goGreenConfig?.let {
                    it.goGreenOptions.forEach {
                        if (it.type=="No Cutlery"){
                            sharedPreferences.edit().putBoolean("CURRENT_COUNTRY_CUTLERY_ENABLE",it.isENABLE()==1).apply()

                        }else if (it.type=="No Ketchup"){
                            sharedPreferences.edit().putBoolean("CURRENT_COUNTRY_KETCHUP_ENABLE",it.isENABLE()==1).apply()

                        }
                    }

                }

                couponConfig?.let {
                    sharedPreferences.edit().putString("COUPON_CONFIG",Gson().toJson(couponConfig)).apply()
                }
                sharedPreferences.edit().putInt("SHOW_SPICY_OPTIONS", showSpicyOptions).apply()





                // The singleton is created on demand before the `!!` accesses below, which depend
                // on it being non-null.
                if (CountryPrefManager.instance == null) {
                    CountryPrefManager.instance = CountryPrefManager()
                }
                //find a better place to do it.
                val json = Gson().toJson(this)
                // The whole validation object is round-tripped through JSON into `CountriesData`,
                // so only fields whose JSON names match are carried over. Null names are stored as
                // an empty string instead of being skipped.
                if (json != null && json.isNotEmpty()) {
                    val countriesInfoDataResponseObj = (Gson().fromJson(
                        json, CountriesData::class.java
                    )) as CountriesData?
                    if (null != countriesInfoDataResponseObj) {
                        CountryPrefManager.instance!!.saveString(
                            "defaultCCode",
                            countriesInfoDataResponseObj.defaultCCode ?: ""
                        )
                        CountryPrefManager.instance!!.saveString(
                            "COUNTRY_FULL_NAME",
                            countriesInfoDataResponseObj.fullCountryName ?: ""
                        )

                        CountryPrefManager.instance!!.saveString(
                            "country",
                            countriesInfoDataResponseObj.country ?: ""
                        )

                        CountryPrefManager.instance!!.saveString(
                            "COUNTRY_NAME_AR",
                            countriesInfoDataResponseObj.countryAr ?: ""
                        )

                        CountryPrefManager.instance!!.saveString(
                            "SHOET_COUNTRY_NAME",
                            countriesInfoDataResponseObj.shortCountryName  ?: ""
                        )

                        // The country switch interval is handed to `CountryPrefManager` directly,
                        // without the null-to-empty fallback used for the names.
                        CountryPrefManager.instance!!.saveCountrySwitchInterval(countriesInfoDataResponseObj.countrySwitchInterval)
                    }
                }

                sharedPreferences.edit().putBoolean("enableDynamicDeliveryText", isEnableDynamicDeliveryText).apply()
                sharedPreferences.edit().putString("deliveryFeeBreakupPlaceholder", deliveryFeeBreakupPlaceholder).apply()
                sharedPreferences.edit().putString("deliveryFeeBreakup", deliveryFeeBreakup).apply()

                sharedPreferences.edit().putInt("UPSELL_CATEGORY_ID", upsellCategoryId).apply()

                sharedPreferences.edit().putInt("HOME_CATEGORY_ID", homeCategoryId).apply()
                sharedPreferences.edit().putString("integratedSdk", integratedSdk).apply()
                sharedPreferences.edit().putInt("orderPendingTime", orderPendingTime).apply()

                 // `enabled` is handled as either a Boolean or a number read as Double. A Double
                 // is true only when it equals 1.0, so 0.0 or 2.0 give false. A null `enabled`, or
                 // a value of any other type, leaves the key unwritten.
                 notificationCenterData?.let {
                     notificationCenterData.run {
                         if (home !=null && home?.enabled!=null) {
                            if(home?.enabled is Boolean){
                                sharedPreferences.edit().putBoolean("HOME_NOTIFICATION_ENABLED", home?.enabled as Boolean).apply()
                            }else if(home?.enabled is Double){
                                sharedPreferences.edit().putBoolean("HOME_NOTIFICATION_ENABLED", home?.enabled==1.0).apply()
                            }


                         }

                         // The side menu flag follows the same Boolean-or-Double rule as the home
                         // flag.
                         if (sideBar!=null && sideBar?.enabled!=null) {
                             if(sideBar?.enabled is Boolean){
                                 sharedPreferences.edit().putBoolean("SIDE_MENU_NOTIFICATION_ENABLED", sideBar?.enabled as Boolean).apply()
                             }else if(sideBar?.enabled is Double){
                                 sharedPreferences.edit().putBoolean("SIDE_MENU_NOTIFICATION_ENABLED", sideBar?.enabled==1.0).apply()
                             }

                         }

                     }
                 }

                // The nullable flag is written only when the server sent it.
                isEnableApiErrorEvents?.let {
                    sharedPreferences.edit().putBoolean("ENABLE_API_ERROR_EVENTS", it).apply()
                }

                // Rider tracking is stored twice: its `enable` flag as a boolean for quick checks,
                // and the full config as JSON for screens that need the rest.
                riderTrackingConfig?.let {
                    sharedPreferences.edit().putBoolean("IS_ENABLED_RIDER_TRACKING", it.enable).apply()
                    PrefWriter.putString(this@prefs.sharedPreferences,
                        "RIDER_TRACKING_CONFIG",
                        Gson().toJson(it))
                }
                adpRiderTrackingConfig?.let {
                    PrefWriter.putString(this@prefs.sharedPreferences,
                        "ADP_RIDER_TRACKING_CONFIG",
                        Gson().toJson(it))
                }
                deliveryPromiseSettings?.let {
                    PrefWriter.putString(this@prefs.sharedPreferences,
                        "DELIVERY_PROMISE_SETTINGS",
                        Gson().toJson(it))
                }
                sharedPreferences.edit().putLong("BANNER_AUTO_SCROLL_TIME", bannerTimeInterval).apply()
                sharedPreferences.edit().putBoolean("BANNER_AUTO_SCROLL", isAutoBanner).apply()

                orderEtaMessageConfig?.let {
                    sharedPreferences.edit().putString("ORDER_ETA_MESSAGE_CONFIG", Gson().toJson(orderEtaMessageConfig)).apply()
                }

                smallOrderFeeTitle?.let {
                    // The English and Arabic titles are kept under separate keys, so the reader
                    // chooses by language.
                    sharedPreferences.edit().putString("small_order_fee_title_en", smallOrderFeeTitle?.en).apply()
                    sharedPreferences.edit().putString("small_order_fee_title_ar", smallOrderFeeTitle?.ar).apply()
                }
                buildingVillaAddressType?.let {
                    sharedPreferences.edit().putString("building_villa_address_type", Gson().toJson(buildingVillaAddressType)).apply()
                }


                tncConsent?.let {
                    sharedPreferences.edit().putString("user_consent_title_en",it.en).apply()
                    sharedPreferences.edit().putString("user_consent_title_ar",it.ar).apply()
                    // `== true` stores a missing default-checked value as unchecked.
                    sharedPreferences.edit().putBoolean("user_consent_checked_from_cms",it.defaultChecked==true).apply()
                }

                // `amrStatus` drives two flags. For example, 1 enables both, 2 enables only
                // "AMR_ENABLE", and 0 disables both.
                sharedPreferences.edit().putBoolean("AMR_ENABLE",amrStatus>=1).apply()
                sharedPreferences.edit().putBoolean("AMR_UI_ENABLE",amrStatus==1).apply()
                // `postValue` can be called from any thread and delivers on the main thread. It
                // only happens when the live data exists.
                this@prefs.amrLiveData?.postValue(Event("AMR_STATUS_CHANGES"))

                // The consent object is serialized with its type given explicitly. When it is
                // absent, null is passed to `PrefWriter` for the same key instead of keeping the
                // old JSON.
                if (marketingConsentObject != null) {
                    sharedPreferences.edit()
                        .putString(
                            "MARKETING_CONSENT",
                            Gson().toJson(marketingConsentObject, MarketingConsent::class.java)
                        )
                        .apply()
                    // The consent default is only set when the object has an `app` section.
                    marketingConsentObject.app?.let {
                        this@prefs.setMarketingConsentDefault(it.defaultValue)
                    }
                } else {
                    PrefWriter.putString(
                        this@prefs.sharedPreferences,
                        "MARKETING_CONSENT", null
                    )

                }

                // The whole validation entry is also handed to `PrefManager` as one object,
                // besides the individual keys written around it.
                this@prefs.saveCountryValidation(this)

                // When there is no model, null is passed for the key rather than leaving the old
                // value.
                if(thankYouPagePrepTextModel!=null)
                    sharedPreferences.edit().putString("THANK_YOU_PAGE_PREP_TEXT_MODEL", Gson().toJson(thankYouPagePrepTextModel)).apply()
                else
                    PrefWriter.putString(this@prefs.sharedPreferences,
                        "THANK_YOU_PAGE_PREP_TEXT_MODEL", null)
                sharedPreferences.edit().putInt("PREP_TIME_RANGE",this.prepTimeRange).apply()


                prepTimeOrderMode?.let {
                    sharedPreferences.edit().putString("PREP_TIME_ORDER_MODE", Gson().toJson(it)).apply()

                }

                fireStoreStatusEnable?.let {
                    sharedPreferences.edit().putString("FIRE_STORE_STATUS_ENABLE", Gson().toJson(it)).apply()

                }


                // Both checkout keys are written together, or both are set to null. On Android, a
                // null `putString` removes the key, so the two keys do not drift apart.
                if (checkoutPrepTextModel!=null){
                    sharedPreferences.edit().putString("CHECKOUT_PREP_TEXT",Gson().toJson(checkoutPrepTextModel)).apply()
                    sharedPreferences.edit().putString("TIMER_LOTTIE_CHECKOUT_JOURNEY", checkoutPrepTextModel.timeLottieImageUrl).apply()
                } else {
                    sharedPreferences.edit().putString("TIMER_LOTTIE_CHECKOUT_JOURNEY", null).apply()
                    sharedPreferences.edit().putString("CHECKOUT_PREP_TEXT", null).apply()
                }

                // A missing payment prep text passes null for the key through `PrefWriter`.
                if(paymentPrepPopUpText!=null)
                    sharedPreferences.edit().putString("PAYMENT_PREP_TEXT", Gson().toJson(paymentPrepPopUpText)).apply()
                else
                    PrefWriter.putString(this@prefs.sharedPreferences, "PAYMENT_PREP_TEXT", null)


                if(thankYouPagePrepTextModel!=null)
                    sharedPreferences.edit().putString("THANK_YOU_PAGE_PREP_TEXT_MODEL", Gson().toJson(thankYouPagePrepTextModel)).apply()
                else
                    PrefWriter.putString(this@prefs.sharedPreferences, "THANK_YOU_PAGE_PREP_TEXT_MODEL", null)
                sharedPreferences.edit().putInt("PREP_TIME_RANGE",this.prepTimeRange).apply()


                prepTimeOrderMode?.let {
                    sharedPreferences.edit().putString("PREP_TIME_ORDER_MODE",Gson().toJson(it)).apply()

                }

                fireStoreStatusEnable?.let {
                    sharedPreferences.edit().putString("FIRE_STORE_STATUS_ENABLE", Gson().toJson(it)).apply()
                }

                // The CDP flag is stored both here and in the loyalty preferences.
                sharedPreferences.edit().putBoolean("CDP_ENABLE", isCdpEnable).apply()
                LoyaltyPrefManager.Instance.loyaltyPrefManager.saveCdpEnable(isCdpEnable)

                // A missing track config passes null for the key through `PrefWriter`.
                if (trackConfig != null)
                    sharedPreferences.edit().putString("TRACK_CONFIG", Gson().toJson(trackConfig)).apply()
                else
                    PrefWriter.putString(this@prefs.sharedPreferences, "TRACK_CONFIG", null)

                tncConsent?.let {
                    sharedPreferences.edit().putString("user_consent_title_en",it.en).apply()
                    sharedPreferences.edit().putString("user_consent_title_ar",it.ar).apply()
                    sharedPreferences.edit().putBoolean("user_consent_checked_from_cms",it.defaultChecked==true).apply()
                }


                // Observers are told the country data changed once all of it is written (the
                // country code among the last), so what they read when they react is there.
                val prefChangeType =
                    PrefManager.ChangeInPreference.CHANGE_IN_COUNTRY_DATA
                // Only the enum name is posted. `postValue` keeps just the latest value if several
                // posts arrive before the main thread runs, so observers may see one event for
                // several calls.
                this@prefs.prefChangeLiveData?.postValue(prefChangeType.name)

            }
            (payload as List<CountrySpecificValidation>)[index].makeMealStatus
        }
    }

    /**
     * The work depends on `kind` and runs on whatever thread the subscribing scheduler uses.
     * Nothing here moves it to another thread, except the "Clear_Cache" branch.
     */
    override fun run() {
        val target = owner
        val argument = payload
        when (kind) {
            // `kind` 0 expects a `HomeAddressPresenter` and a non-null `ProductDbDto`. The
            // customization row is deleted by a key built from the product id, so the key must be
            // built the same way wherever rows are written.
            0 -> (target as HomeAddressPresenter).run {
                parent.adpDataManager.getDBManager()
                    .customizationTableDao.deleteCustomization(
                        CheckoutManager.buildCountryKey((argument as ProductDbDto?)!!.id)
                    )
            }
            else  -> (target as CacheClearer).run {
                // Each command in the payload list is handled in order. Unknown strings match no
                // branch and are skipped, and a repeated command runs twice.
                for (type in argument as List<String>) when (type) {
                    "User_Preferences", "All_Preferences" -> {
                        // "User_Preferences" and "All_Preferences" take the same path.
                        clearPreferences()
                        AnalyticsTracker3.trackSilentPushFcm(type, "foreground")
                    }
                    "Cart_Purge" -> {
                        clearCartPurge()
                        AnalyticsTracker3.trackSilentPushFcm(type, "foreground")
                    }
                    "clear_customization" -> {
                        AnalyticsTracker3.trackSilentPushFcm(type, "foreground")
                    }
                    "Menu_DB" -> {
                        AnalyticsTracker3.trackSilentPushNotification(type, "foreground")
                    }
                    "clear_store" -> {
                        AnalyticsTracker3.trackSilentPushFcm(type, "foreground")
                    }
                    "Favourites" -> {
                        CheckoutManager.warmUpCache()
                        AnalyticsTracker3.trackSilentPushFcm(type, "foreground")
                    }
                    "Addresses" -> {
                        clearAddresses()
                        AnalyticsTracker3.trackSilentPushFcm(type, "foreground")
                    }
                    "clear_Image" -> {
                        clearImages()
                        AnalyticsTracker3.trackSilentPushFcm(type, "foreground")
                    }
                    "Clear_Cache" -> {
                        // `this@run` is the `CacheClearer` receiver. The clear runs on the io
                        // scheduler and completes on the main thread. The analytics call below
                        // runs straight away, before the clear has finished.
                        CompletableFromAction(ClearCacheTask(this@run))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                CallbackCompletableObserver(
                                    ErrorConsumer(2)
                                    ,
                                    ClearAddressRunnable(5)
                                )
                            )
                        AnalyticsTracker3.trackSilentPushFcm(type, "foreground")
                    }
                    "Home_DB" -> {
                        CheckoutManager.refreshCache()
                        AnalyticsTracker3.trackSilentPushNotification(type, "foreground")
                    }
                    "Clear_Storage" -> {
                        // "Clear_Storage" combines several single commands in this order: refresh
                        // and warm the checkout cache, then clear images, the cart purge data and
                        // preferences.
                        CheckoutManager.refreshCache()
                        CheckoutManager.warmUpCache()
                        clearImages()
                        clearCartPurge()
                        clearPreferences()
                        AnalyticsTracker3.trackSilentPushNotification(type, "foreground")
                    }
                }
                // The language is reset to "" after the loop for every non-zero `kind`, even when
                // the list is empty or no command matched.
                prefManager.appPrefs.setLanguage("")
            }
        }
    }
}
