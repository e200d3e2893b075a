/*
 * Holds the checkout-side work of the app on top of one ConfigSyncManager: its prefManager (shared
 * preferences plus the saved user, address and A/B test data), its adpDataManager (repositories
 * and the cart and product DAOs), its apiService and its networkRepository. Reads such as address
 * labels, price and menu config and A/B test gates come straight from preferences. Cart pricing
 * flows from buildCartValidateModel through the validate call to syncCartItems, which merges
 * duplicate rows and hands the result to background tasks. Most writes are passed to task classes
 * through Completable on the io scheduler, with completion and errors ignored. Profile, config and
 * address fetches return a LiveData at once and fill it from the repository callback.
 */
package lib.common.shared.support.core.internal

import android.os.Bundle
import android.text.TextUtils

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.treasure_data.TreasureDataManager
import com.solmeno.domain.SolmeNoSDKManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.db.entity.menu.ProductTable
import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.AddressTypeModel
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.cartModel.CartValidateModel
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.cartModel.FreeItems
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.config.AddInstructionModel
import com.torlevex.api.model.config.ConfigModel
import com.torlevex.api.model.config.Instructions
import com.torlevex.api.model.dpod.MenuConfigModel
import com.torlevex.api.model.dpod.PriceConfigModel
import com.torlevex.api.model.geocoder.Result
import com.torlevex.api.model.helper.JSONObjectDecryptHelper
import com.torlevex.api.model.onboarding.UserModel
import com.torlevex.api.model.order.FirstOrderModel
import com.torlevex.api.repo.AddressADPRepo
import com.torlevex.api.repo.OnBoardingADPRepo
import com.torlevex.api.repo.ProfileAdpRepo
import com.torlevex.countrymanager.model.ProfileData

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.regex.Pattern

import org.json.JSONObject
import androidx.lifecycle.MutableLiveData

/**
 * Every read and write goes through the ConfigSyncManager passed in, stored in the field named
 * context. Nothing is cached in the manager itself except onBoardingRepo, so two managers built on
 * the same ConfigSyncManager see the same preferences and database.
 */
open class CheckoutManager(@JvmField val context: ConfigSyncManager) {
    /** Subclasses may answer another manager here; the field itself stays the constructor's. */
    open fun getContext(): ConfigSyncManager = context

    /**
     * Built once, when the manager is constructed, from the context's adpDataManager. Only
     * fetchConfig uses it; later changes to the context's data manager are not picked up by this
     * repo.
     */
    @JvmField val onBoardingRepo: OnBoardingADPRepo = OnBoardingADPRepo(context.adpDataManager)

    /** The stored user session: user, saved address, login state and preferences. */
    @JvmField val session: PrefManager = context.prefManager

    /**
     * The answer depends on the saved address's deliveryType. A missing address, or a type of 0, 2
     * or 3, gives "DELIVERY". Any other type gives the store's addressSubType, or "" when the
     * store or its subtype is null. For example, type 4 with a store whose subtype is "DINEIN"
     * gives "DINEIN", while type 1 with a null store gives "".
     */
    val orderSubType: String
        get() {
            val savedAddress = context.prefManager.savedAddress
            return if (savedAddress != null && savedAddress.deliveryType != 3
                && savedAddress.deliveryType != 0 && savedAddress.deliveryType != 2) {
                if (savedAddress.store != null && savedAddress.store.addressSubType != null)
                    savedAddress.store.addressSubType
                else ""
            } else "DELIVERY"
        }

    /**
     * The LiveData is returned before the request finishes and is set once, from the callback. A
     * failed call, a null list or an empty list all give null, so observers must treat null as no
     * profile.
     */
    fun fetchProfile(): MutableLiveData<List<UserModel>> {
        val liveData = MutableLiveData<List<UserModel>>()
        ProfileAdpRepo(context.adpDataManager).getProfileData(object : ResponseListener<List<UserModel>> {
            override fun success(result: com.torlevex.api.model.base.Result<List<UserModel>>) {
                if (result.isSuccessful && result.data != null && result.data.size > 0) {
                    // The status flag is written only on success. A later failure leaves the
                    // earlier "success" in place.
                    PrefWriter.putString(context.prefManager.sharedPreferences, "PROFILE_STATUS", "success")
                    // The answer's profiles (one a country) are the multi-profile list the checkout,
                    // the profile and the country sheets read back.
                    context.prefManager.saveObject(result.data.map { ProfileData(it.countryCode, it.countryName ?: "", it.phnNo ?: "", it.phnVerified) }, "MULTI_PROFILE_DATA")
                    context.prefManager.saveUserInfo(result.data)
                    AnalyticsTracker3.trackUserType()
                    liveData.value = result.data
                } else {
                    liveData.value = null
                }
            }
        })
        return liveData
    }

    /**
     * Joins the key prefix with prefManager.string. That same string is the value that the A/B
     * test ranges in isRiderTrackingEnabled and shouldShowCallNow are matched against.
     */
    val sessionKey: String
        get() = context.prefManager.keyPrefix + context.prefManager.string

    /**
     * The lock is held only while this method body runs, which starts the request. The success
     * callback runs whenever hitConfigApi calls it, so the lock does not serialise the saveConfig
     * calls themselves.
     */
    @Synchronized
    fun fetchConfig() {
        // The language is read before the request starts. The config is then saved under the
        // language that was active when it was asked for, even if the language changes while the
        // call is in flight.
        val langKey = context.prefManager.language
        onBoardingRepo.hitConfigApi(object : ResponseListener<ConfigModel> {
            override fun success(result: com.torlevex.api.model.base.Result<ConfigModel>?) {
                if (result != null && result.isSuccessful) {
                    val configModel = result.data
                    if (configModel != null) {
                        // The config is saved before the downloads. Each Lottie name below is then
                        // read from preferences after saveConfig has run, so any name the config
                        // wrote is the one fetched.
                        context.saveConfig(configModel, langKey, true)
                        // The first two downloads are started whatever the stored names hold. Only
                        // the checkout-journey timer name is checked for emptiness before its
                        // download.
                        downloadLottieFile(
                            this@CheckoutManager,
                            PrefManager.getInstance().sharedPreferences.getString("LOTTIE_FILE_NAME", "")
                        )
                        downloadLottieFile(this@CheckoutManager, PrefManager.getInstance().timerLottieFileName)
                        if (!TextFormatUtils.isEmpty(PrefManager.getInstance().sharedPreferences.getString("TIMER_LOTTIE_CHECKOUT_JOURNEY", ""))) {
                            downloadLottieFile(
                                this@CheckoutManager,
                                PrefManager.getInstance().sharedPreferences.getString("TIMER_LOTTIE_CHECKOUT_JOURNEY", "")
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * CartSaveTask runs on the io scheduler. The empty Consumer and Action mean that a failure is
     * dropped and the caller is never told the save finished.
     */
    fun saveCartItems(cartItems: List<CartTable>) {
        Completable.fromAction(CartSaveTask(this, cartItems)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackCompletableObserver(Consumer<Throwable> { }, Action { }))
    }

    /**
     * Returns true whenever servings are not fetched, or there is no bucket string to match.
     * Otherwise two passes run over the A/B configs. The first pass only sends analytics: for each
     * config named Rider_Tracking (case ignored), an active one logs the first case whose range
     * regex matches the bucket, and an inactive one logs "Turned Off". The second pass decides the
     * result.
     */
    fun isRiderTrackingEnabled(): Boolean {
        if (!context.prefManager.shouldFetchServings() || TextFormatUtils.isEmpty(
                context.prefManager
                    .string
            )
        )
            return true
        else {
            val prefManager = context.prefManager
            val abTestConfigs = prefManager.abTestConfigs
            if (abTestConfigs != null && abTestConfigs.size > 0) {
                // This pass has no return. It can log one event for every Rider_Tracking entry in
                // the list, and the deciding pass below then reads the same list again.
                for (abTestConfig in abTestConfigs) {
                    if (abTestConfig != null && !TextFormatUtils.isEmpty(abTestConfig.name) &&
                        abTestConfig.name.equals("Rider_Tracking", true)
                    ) {
                        if (abTestConfig.status == 1) {
                            for (testCase in abTestConfig.casesList) {
                                // Pattern.matches requires the whole bucket string to match the
                                // range. For example, the range "[0-4]" matches "3" but not "37"
                                // or "7".
                                if (testCase != null && !TextFormatUtils.isEmpty(testCase.range)
                                    && Pattern.matches(testCase.range, prefManager.string)
                                ) {
                                    val name = testCase.name
                                    val bundle = Bundle()
                                    if (name != null) bundle.putString("TestVariant", name)
                                    bundle.putString("TestName", "Rider_Tracking")
                                    // Only the first matching case of a config is logged.
                                    AnalyticsTracker3.sendEvent(bundle, "ABTest", "")
                                    break
                                }
                            }
                        } else {
                            AnalyticsTracker3.sendEvent(
                                BundleFactory.create("TestVariant", "Turned Off", "TestName", "Rider_Tracking"),
                                "ABTest", ""
                            )
                        }
                    }
                }
                for (abTestConfig in abTestConfigs) {
                    if (abTestConfig != null && !TextFormatUtils.isEmpty(abTestConfig.name) &&
                        abTestConfig.name.equals("Rider_Tracking", true)
                    ) {
                        // An inactive Rider_Tracking config returns true at once. An active one
                        // decides inside its case loop: a scale variant returns true before any
                        // case is looked at, otherwise the first case of test type "A" returns
                        // whether the bucket matches its range. Cases of any other type are passed
                        // over, and a config with no "A" case falls through to the next entry.
                        if (abTestConfig.status == 1) {
                            for (testCase in abTestConfig.casesList) {
                                // This check sits inside the case loop, so it only takes effect
                                // when casesList has at least one entry. An empty list skips the
                                // config.
                                if (abTestConfig.scaleVariant == 1 && !TextFormatUtils.isEmpty(abTestConfig.scaleType)) {
                                    return true
                                } else if (testCase != null && !TextFormatUtils.isEmpty(testCase.range) && testCase.getTestType().equals("A", true)) {
                                    return Pattern.matches(testCase.range, prefManager.string)
                                }
                            }
                        } else {
                            return true
                        }
                    }
                }
                // No deciding entry was found, so the feature defaults to enabled.
                return true
            }
            return true
        }
    }

    open fun hasSavedPreference() = if (context != null) context.prefManager.hasAddressPreference() else false

    /**
     * The flag is stored as an int. Only 1 counts as enabled; a missing key reads as 0 and gives
     * false.
     */
    val isLoyaltyEnabled: Boolean
        get() = context.prefManager.sharedPreferences.getInt("IS_PELROLIA_ENABLED", 0) == 1

    /**
     * The stored and new config strings are compared ignoring case, so "abc" against "ABC" reports
     * no change. If either config, or either string, is null or empty, the method reports a
     * change.
     */
    fun isPriceConfigChanged(newConfig: PriceConfigModel?): Boolean {
        val oldConfig = priceConfig
        if (oldConfig != null && !TextFormatUtils.isEmpty(oldConfig.priceConfig) && newConfig != null && !TextFormatUtils.isEmpty(newConfig.priceConfig)) {
            return !oldConfig.priceConfig.equals(
                newConfig.priceConfig,
                true
            )
        }
        return true
    }

    /**
     * Three gates must all pass. The store needs a phone number and the order a nonzero
     * advanceTime. The CC_Arrived_Call_Now test must turn the button on. The order status must be
     * one of the five in-progress states. Unlike rider tracking, the test gate defaults to off:
     * with servings not fetched, no bucket string or no active matching config, shouldShow stays
     * false and the method returns false.
     */
    fun shouldShowCallNow(orderInfo: OrderInfo?): Boolean {
        if (orderInfo != null && orderInfo.store != null && !TextFormatUtils.isEmpty(orderInfo.store.phone1) &&
            orderInfo.advanceTime.toLong() != 0L
        ) {
            var shouldShow = false
            if (context.prefManager.shouldFetchServings() && !TextFormatUtils.isEmpty(context.prefManager.string)) {
                val prefManager = context.prefManager
                val abTestConfigs = prefManager.abTestConfigs
                if (abTestConfigs != null && abTestConfigs.size > 0) {
                    // the first matching test case decides, later configs are not checked
                    search@ for (abTestConfig in abTestConfigs) {
                        // Inactive configs are skipped without setting shouldShow, so a
                        // switched-off test hides the button.
                        if (abTestConfig.name.equals("CC_Arrived_Call_Now", true) &&
                            abTestConfig.status == 1
                        ) {
                            val casesList = abTestConfig.casesList
                            for (testCase in casesList) {
                                // A scale variant with a scale type turns the button on without
                                // checking the bucket.
                                if (abTestConfig.scaleVariant == 1 && !TextFormatUtils.isEmpty(abTestConfig.scaleType)) {
                                    shouldShow = true
                                    break@search
                                } else if (testCase.getTestType().equals("A", true)) {
                                    // Pattern.matches requires the whole bucket string to match
                                    // the range, as it does in isRiderTrackingEnabled.
                                    shouldShow = Pattern.matches(testCase.range, prefManager.string)
                                    break@search
                                }
                            }
                        }
                    }
                }
            }
            var returnTure = false
            // Any status outside the five listed gives false, even when the test allows the
            // button; so does a null status.
            if (shouldShow && orderInfo.status != null &&
                (orderInfo.status == OrderInfo.OrderStatus.PENDING ||
                        orderInfo.status == OrderInfo.OrderStatus.CONFIRMED ||
                        orderInfo.status == OrderInfo.OrderStatus.BEING_PREPARED ||
                        orderInfo.status == OrderInfo.OrderStatus.READY ||
                        orderInfo.status == OrderInfo.OrderStatus.ON_THE_WAY)
            ) {
                returnTure = true
            }
            return returnTure
        }
        return false
    }

    /**
     * Skips everything once FIRST_ORDER_MODEL is true. The flag is written only when the server
     * reports zero orders. A user with earlier orders, or a request that fails, therefore makes
     * every later call ask the server again.
     */
    fun trackFirstOrder(orderModaal: OrderInfo?) {
        if (!context.prefManager.sharedPreferences.getBoolean("FIRST_ORDER_MODEL", false)) {
            context.apiService.api.isUserFirstOrder()
                .enqueue(object : NetworkCallback<FirstOrderModel>() {
                    override fun onResponse(result: com.torlevex.api.model.base.Result<FirstOrderModel>) {
                        if (result != null && result.isSuccessful) {
                            val model = result.data
                            if (model != null && model.getOrdersCount() != null && model.getOrdersCount()!!.toInt() == 0) {
                                // A general first-order event is always sent in this branch. A
                                // second event is then chosen by the order address's subtype. An
                                // empty or unlisted subtype, or a missing address, sends only the
                                // general one.
                                Adjust.trackEvent(AdjustEvent("9gtn52"))
                                if (orderModaal != null && orderModaal.address != null && !TextFormatUtils.isEmpty(orderModaal.address.addressSubType)) {
                                    when (orderModaal.address.addressSubType) {
                                        "STORE" ->
                                            Adjust.trackEvent(AdjustEvent("19ku6e"))

                                        "DRIVETHRU" ->
                                            Adjust.trackEvent(AdjustEvent("mzneer"))

                                        "DELIVERY" ->
                                            Adjust.trackEvent(AdjustEvent("z6xfs6"))

                                        "CARHOP" ->
                                            Adjust.trackEvent(AdjustEvent("4v2k3y"))

                                        "DINEIN" ->
                                            Adjust.trackEvent(AdjustEvent("r6hbaq"))

                                        else -> {
                                        }
                                    }
                                }
                                PrefWriter.putBoolean(context.prefManager.sharedPreferences, "FIRST_ORDER_MODEL", true)
                            }
                        }
                    }
                })
        }
    }

    /**
     * RefreshCheckoutAction runs first, and RefreshCheckoutSource is subscribed only after it
     * completes. There is no observeOn, so completion is delivered on the io thread, and any error
     * in either step is dropped.
     */
    fun refreshCheckoutData() {
        Completable.fromAction(RefreshCheckoutAction(this, 1))
            .andThen(RefreshCheckoutSource(this, 1))
            .subscribeOn(Schedulers.io())
            .subscribe(CallbackCompletableObserver(Consumer<Throwable> { }, Action { }))
    }

    /**
     * Type 2 pairs with the address field. getAddressTypeLabel labels this "DELIVERY", and
     * buildCartValidateModel sends the address id as the store id.
     */
    fun saveAddressLocally(address: Address) {
        val savedAddress = SavedAddress()
        savedAddress.address = address
        savedAddress.deliveryType = 2
        // The saved address is stamped with the current time in milliseconds.
        savedAddress.time = System.currentTimeMillis()
        context.prefManager.saveAddress(savedAddress)
    }

    /**
     * A null model is ignored, so the previously stored JSON stays. Otherwise the model is written
     * as Gson JSON under PRICE_CONFIG_DATA with an asynchronous apply.
     */
    fun savePriceConfig(priceConfigModel: PriceConfigModel?) {
        val prefManager = context.prefManager
        if (priceConfigModel != null) {
            val gson = Gson()
            val jsonData = gson.toJson(priceConfigModel)
            prefManager.sharedPreferences.edit().putString("PRICE_CONFIG_DATA", jsonData).apply()
        }
    }

    fun saveMenuConfig(menuConfigModel: MenuConfigModel) {
        context.prefManager.saveMenuConfig(menuConfigModel)
    }

    /**
     * The store's addressType picks the delivery type: "DINEIN" gives 4, "DRIVETHRU" gives 5, and
     * anything else, including an empty value, gives 1. The comparison is case-sensitive, so
     * "dinein" gives 1. A null store saves nothing. These are the numbers getAddressTypeLabel and
     * buildAddressTypeModel read back.
     */
    fun saveStoreAddress(store: Store?) {
        if (store != null) {
            val savedAddress = SavedAddress()
            savedAddress.store = store
            if (!TextFormatUtils.isEmpty(store.addressType)) {
                var deliveryType = 1
                if (store.addressType.equals("DINEIN")) deliveryType = 4
                else if (store.addressType.equals("DRIVETHRU")) deliveryType = 5
                savedAddress.deliveryType = deliveryType
            } else {
                savedAddress.deliveryType = 1
            }
            savedAddress.time = System.currentTimeMillis()
            context.prefManager.saveAddress(savedAddress)
        }
    }

    /**
     * The map holds just this one pair, and it replaces the whole REORDER_ID value. Only the most
     * recent order-to-reorder pair is kept; for example, saving order B after order A drops A's
     * entry.
     */
    fun saveReorderId(reorderId: String, orderId: String) {
        val prefManager = context.prefManager
        val map: MutableMap<String, String> = HashMap()
        map[orderId] = reorderId
        val gson = Gson()
        val jsonData = gson.toJson(map)
        prefManager.sharedPreferences.edit().putString("REORDER_ID", jsonData).apply()
    }

    /**
     * The passed model is changed too: the new instruction is appended to its
     * userAddedInstructions, and the list is created if it was null. A copy of that list goes into
     * the returned model. Any preset whose text equals a user entry is removed from the predefined
     * list, in place, before it is placed in the new model. For example, presets ["Ring bell",
     * "Leave at door"] with a user entry "Ring bell" leave only ["Leave at door"].
     */
    fun addInstruction(instructions: Instructions, addInstructionModel: AddInstructionModel): AddInstructionModel {
        if (addInstructionModel.userAddedInstructions != null) {
            addInstructionModel.userAddedInstructions.add(instructions)
        } else {
            addInstructionModel.userAddedInstructions = ArrayList()
            addInstructionModel.userAddedInstructions.add(instructions)
        }
        val tempListuser = addInstructionModel.userAddedInstructions
        val userAddedInstructions = ArrayList<Instructions>()
        userAddedInstructions.addAll(tempListuser)
        val predefinedInstructions = context.prefManager.getPredefinedInstructionList()
        removeMatchingInstructions(predefinedInstructions, userAddedInstructions)
        val isSaveForFuture = addInstructionModel.isSaveForFuture
        val placeholder = addInstructionModel.instructionPlaceholder
        val instructionNote = addInstructionModel.instructionNote
        return AddInstructionModel(
            predefinedInstructions, userAddedInstructions, false, isSaveForFuture,
            placeholder, instructionNote
        )
    }

    /**
     * Open, so a subclass can supply another manager. updateUserAnalytics reads the language
     * through it, while every other method here uses the context field directly.
     */
    open fun getConfigSyncManager(): ConfigSyncManager = context

    /**
     * Sets the "select_language" property first: "En" (case ignored) maps to English and any other
     * value to Arabic. A logged-in, non-guest user's name, email, phone and id become Crashlytics
     * keys, and the id becomes the analytics user id and the Adjust session parameters. Everyone
     * else is identified by deviceId in the same places.
     */
    fun updateUserAnalytics() {
        val language = getConfigSyncManager().prefManager.language
        LocaleManager2.getInstance()
        val lang = if (language.equals("En", ignoreCase = true)) "English" else "Arabic"
        App.analytics.setUserProperty("select_language", lang)
        val userModel: UserModel?
        val prefManager = context.prefManager
        if (context.prefManager.isLoggedIn && prefManager.guest() == 0) {
            if (prefManager.isLoggedIn) {
                userModel = prefManager.user
            } else {
                userModel = prefManager.savedUser
            }
            if (userModel != null) {
                // Each key is set only when its value is non-empty, so a previously set key is not
                // cleared by a later empty value.
                if (!TextFormatUtils.isEmpty(userModel.name))
                    FirebaseCrashlytics.getInstance().setCustomKey("Name", userModel.name)
                if (!TextFormatUtils.isEmpty(userModel.email))
                    FirebaseCrashlytics.getInstance().setCustomKey("Email", userModel.email)
                if (!TextFormatUtils.isEmpty(userModel.phnNo))
                    FirebaseCrashlytics.getInstance().setCustomKey("Phoneno", userModel.phnNo)
                if (!TextFormatUtils.isEmpty(userModel.id)) {
                    FirebaseCrashlytics.getInstance().setCustomKey("User_id", userModel.id)
                    FirebaseCrashlytics.getInstance().log(userModel.id)
                    val userId = userModel.id
                    App.analytics.setUserId(userId)
                    AnalyticsTracker3.trackUserType()
                    App.analytics.setUserProperty("user_id", userId)
                    App.analytics.setUserProperty("externalDeviceId", userId)
                    val id = userModel.id
                    if (!TextFormatUtils.isEmpty(id)) {
                        Adjust.addSessionCallbackParameter("externalDeviceId", id)
                        Adjust.addSessionPartnerParameter("externalDeviceId", id)
                    }
                }
                // The Country and Language keys are set only when a user model was found.
                if (!TextFormatUtils.isEmpty(PrefManager.getInstance().country))
                    FirebaseCrashlytics.getInstance().setCustomKey("Country", PrefManager.getInstance().country)
                if (!TextFormatUtils.isEmpty(PrefManager.getInstance().language))
                    FirebaseCrashlytics.getInstance().setCustomKey("Language", PrefManager.getInstance().language)
            }
        } else {
            // On this path, the guest or logged-out one, the Language key is not set, and nothing
            // is sent when deviceId is empty.
            val deviceId = PrefManager.getInstance().deviceId
            if (!TextFormatUtils.isEmpty(deviceId)) {
                FirebaseCrashlytics.getInstance().setCustomKey("User_id", deviceId)
                FirebaseCrashlytics.getInstance().log(deviceId)
                App.analytics.setUserId(deviceId)
                AnalyticsTracker3.trackUserType()
                App.analytics.setUserProperty("user_id", deviceId)
                App.analytics.setUserProperty("externalDeviceId", deviceId)
                if (!TextFormatUtils.isEmpty(deviceId)) {
                    Adjust.addSessionCallbackParameter("externalDeviceId", deviceId)
                    Adjust.addSessionPartnerParameter("externalDeviceId", deviceId)
                }
            }
            if (!TextFormatUtils.isEmpty(PrefManager.getInstance().country))
                FirebaseCrashlytics.getInstance().setCustomKey("Country", PrefManager.getInstance().country)
        }
    }

    /**
     * Stores the flag that decides whether the country error popup is shown.
     */
    open fun setShowCountryError(showPopup: Boolean) {
        PrefWriter.putBoolean(context.prefManager.sharedPreferences, "SHOW_COUNTRY_ERROR_POPUP", showPopup)
    }

    /**
     * Stores the service-country popup flag under its own key, separate from the one above.
     */
    open fun setShowServiceCountryError(showPopup: Boolean) {
        PrefWriter.putBoolean(context.prefManager.sharedPreferences, "SHOW_SERIVE_COUNTRY_ERROR_POPUP", showPopup)
    }

    /**
     * Expects the server items in the same order as cartTables, index for index. Non-free items
     * read cartTables[i] without a size check. Step one copies the server fields onto each row.
     * Rows with the same productId and equal customizationTemp are then merged into one whose
     * quantity is their sum, and rows absorbed by the merge are queued for deletion.
     */
    fun syncCartItems(cartValidateResModel: CartValidationResModel, cartTables: List<CartTable>) {
        for (i in 0 until cartValidateResModel.items.size) {
            if (!JSONObjectDecryptHelper.getInstance()
                    .isFreeItem(cartValidateResModel.items[i] as JsonObject)
            ) {
                val cartTable = cartTables[i]
                val serverCartItemInfoObj = cartValidateResModel.items[i] as JsonObject
                cartTable.name = JSONObjectDecryptHelper.getInstance().getName(serverCartItemInfoObj)
                cartTable.isNotAvailable = JSONObjectDecryptHelper.getInstance()
                    .getItemNotAvaliable(serverCartItemInfoObj)
                cartTable.setId(cartTable.id)
                fillCartTableFromJson(cartTable, serverCartItemInfoObj, true)
            }
            // The unit price is the line price divided by the quantity. For example, price 30 and
            // quantity 3 give 10. It is written only when the quantity is nonzero and both lists
            // are the same size.
            val itemPrice =
                JSONObjectDecryptHelper.getInstance().getPrice(cartValidateResModel.items[i] as JsonObject)
            val itemQty =
                JSONObjectDecryptHelper.getInstance().getQuantity(cartValidateResModel.items[i] as JsonObject)
            if (itemQty != 0 && cartTables.size == cartValidateResModel.items.size) {
                cartTables[i].sellingPrice = (itemPrice / itemQty).toFloat()
            }
            val isLimitedOffer =
                JSONObjectDecryptHelper.getInstance().getLimitedOffer(cartValidateResModel.items[i] as JsonObject)
            val displayDay =
                JSONObjectDecryptHelper.getInstance()
                    .getDisplayDay(cartValidateResModel.items[i] as JsonObject)
            // The limited-offer fields are copied only when the server gives a display day.
            if (itemQty >= 0 && cartTables.size == cartValidateResModel.items.size && displayDay != null) {
                cartTables[i].limitedOffer = isLimitedOffer
                cartTables[i].displayDay = displayDay
            }
        }
        // Rows are grouped by productId, one list of all its rows per product. The loop rebuilds
        // the same group for each row of a product, so the last rebuild wins with identical
        // contents.
        val hashtable: MutableMap<Int, MutableList<CartTable>> = HashMap()
        val allItems = ArrayList(cartTables)
        val sameProductList = ArrayList<Any>()
        // Iterates over a copy of the rows.
        for (count in allItems.toTypedArray()) {
            val tempList = ArrayList<CartTable>()
            for (item in allItems) {
                if (item.productId == count.productId) {
                    tempList.add(item)
                }
            }
            if (tempList.size > 0) {
                if (hashtable[count.productId] != null && hashtable[count.productId]!!
                        .isNotEmpty()
                ) {
                    (hashtable[count.productId]!!).clear()
                    (hashtable[count.productId]!!).addAll(tempList)
                } else {
                    hashtable[count.productId] = tempList
                }
            }
        }
        for (entry in hashtable) {
            val key = entry.key
            val values = entry.value
            val check = ArrayList<CartTable>()
            // The first row of each distinct customization is cloned into check. Because
            // isJsonEqual returns false when either side is empty, rows with empty
            // customizationTemp never merge and each is kept on its own.
            for (`in` in values) {
                var isUnique = true
                for (c in check) {
                    if (isJsonEqual(c.customizationTemp, `in`.customizationTemp)) {
                        isUnique = false
                    }
                }
                if (isUnique) {
                    try {
                        check.add(`in`.clone() as CartTable)
                    } catch (e: CloneNotSupportedException) {
                    }

                }
            }
            // Each kept clone absorbs the quantity of every other row, by id, with equal
            // customization. For example, rows id 7 with quantity 1 and id 9 with quantity 2
            // become one clone of row 7 with quantity 3.
            for (w in check.indices) {
                for (x in values.indices) {
                    if (check[w].id != values[x].id && isJsonEqual(
                            check[w].customizationTemp,
                            values[x].customizationTemp
                        )
                    ) {
                        check[w].quantity = check[w].quantity + values[x].quantity
                    }
                }
            }
            hashtable[key] = check
        }
        val cartDataList = ArrayList<CartTable>()
        for (entry in hashtable.entries) {
            val cartDataList1 = entry.value
            // setPrimaryId runs on every kept row before the ids are compared below.
            for (m in cartDataList1.indices) {
                cartDataList1[m].setPrimaryId()
            }
            cartDataList.addAll(cartDataList1)
        }

        val deleteCartProductIds = ArrayList<Int>()
        // Any original row whose id no longer appears among the kept rows is to be deleted. In the
        // example above, id 9 is deleted.
        for (i in cartTables.indices) {
            var isOld = false
            for (j in cartDataList.indices) {
                if (cartTables[i].id == (cartDataList[j].id)) {
                    isOld = true
                }
            }
            if (!isOld) {
                deleteCartProductIds.add(cartTables[i].id)
            }
        }
        // The grouping map is empty only when cartTables is empty; in that case the list is simply
        // saved. Otherwise two independent tasks are started on the io scheduler, one rewriting
        // the cart rows and deletions, one updating products by id. Nothing orders them against
        // each other.
        if (hashtable.size > 0) {
            Completable.fromAction(CartIdSyncTask(this, deleteCartProductIds, cartDataList, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackCompletableObserver(Consumer<Throwable> { }, Action { }))

            // One id is added per kept row, so a product with several distinct customizations
            // appears several times.
            val productIds: MutableList<Int> = ArrayList()
            for (i in cartDataList.indices) {
                productIds.add(cartDataList[i].productId)
            }
            Completable.fromAction(ProductIdSyncTask(this, productIds, cartDataList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackCompletableObserver(Consumer<Throwable> { }, Action { }))
        } else {
            saveCartItems(cartTables)
        }
    }

    /**
     * Nothing from the config is applied when the repository has no config or no configModel.
     */
    fun applyConfig() {
        val networkRepository = context.networkRepository
        val configForTransformer = networkRepository.config
        val prefManager = context.prefManager
        if (configForTransformer != null && networkRepository.config.configModel != null) {

            // The country validation is stored before the key.
            prefManager.putConfigForCountry(
                networkRepository.config.configModel.contrySpecificValidation
            )
            val solmeNo = networkRepository.config.configModel.solmeNo
            if (solmeNo != null) {
                // The key is stored in preferences and also pushed to SolmeNoSDKManager.
                prefManager.sharedPreferences.edit().putString("AMR_KEY", solmeNo.key).apply()
                SolmeNoSDKManager.updateSaltKey(solmeNo.key)
            }
        }
        // DO_NOT_ASK is reset to false on every call, with or without a config.
        PrefWriter.putBoolean(prefManager.sharedPreferences, "DO_NOT_ASK", false)
    }

    /**
     * Builds a cart row from server cart JSON and keeps the product table in step. A negative
     * productId falls back to the category id. The unit price is the price divided by the
     * quantity, for example 45.0 over 3 giving 15.0. The row is then tagged with the current
     * language and country before fillCartTableFromJson copies the customization fields.
     */
    fun fillCartTable(cartTable: CartTable, cartData: JsonObject, isCountryChanged: String?) {
        cartTable.catId = JSONObjectDecryptHelper.getInstance().getCatId(cartData)
        cartTable.productId = JSONObjectDecryptHelper.getInstance().getProductId(cartData)
        if (cartTable.productId < 0) {
            cartTable.productId = JSONObjectDecryptHelper.getInstance().getCatId(cartData)
        }

        cartTable.sellingPrice = JSONObjectDecryptHelper.getInstance().getPrice(cartData).toFloat() /
                JSONObjectDecryptHelper.getInstance().getQuantity(cartData)

        // A row that already has a product type keeps it. Only a row without one takes the bundle
        // and original types from the server data.
        if (!TextFormatUtils.isEmpty(cartTable.getProductTypeId())) {
            cartTable.productTypeId = cartTable.getProductTypeId()
            cartTable.originalProductTypeId = cartTable.getOriginalProductTypeId()
        } else {
            cartTable.productTypeId = JSONObjectDecryptHelper.getInstance().getBundleProductTypeId(cartData)
            cartTable.originalProductTypeId = JSONObjectDecryptHelper.getInstance().getProductTypeId(cartData)
        }

        cartTable.name = JSONObjectDecryptHelper.getInstance().getName(cartData)
        cartTable.quantity = JSONObjectDecryptHelper.getInstance().getQuantity(cartData)
        cartTable.isNotAvailable = JSONObjectDecryptHelper.getInstance().getItemNotAvaliable(cartData)

        cartTable.image = JSONObjectDecryptHelper.getInstance().getImageUrl(cartData)
        cartTable.language = context.prefManager.language

        cartTable.country = context.prefManager.country
        fillCartTableFromJson(cartTable, cartData, false)
        // An argument with exactly two underscore-separated parts, such as "ab_cd", re-keys the
        // row through setPrimaryId. Trailing empty parts are dropped first, so "ab_" counts as one
        // part and is skipped.
        if (!TextFormatUtils.isEmpty(isCountryChanged)) {
            try {
                val tempParts = isCountryChanged!!.split("_").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (tempParts.size == 2) {
                    cartTable.setPrimaryId()
                }
            } catch (e: NumberFormatException) {
            }

        }

        // The product's quantity is this row's quantity plus every stored cart row with the same
        // productIdCountry. For example, a new row of 2 with stored rows of 1 and 3 gives 6.
        val adPDataManager = context.adpDataManager
        val dbExistingId = adPDataManager.dbManager.cartTableDao
            .getCartsByPrimaryId(cartTable.productIdCountry)
        var cartTotalQuantity = cartTable.quantity
        if (dbExistingId != null) {
            for (i in dbExistingId.indices) {
                cartTotalQuantity += dbExistingId[i].quantity
            }

        }

        // A product row that is missing is created with the favourite flag copied from any product
        // sharing the productId. An existing one only has its quantity and customization flag
        // updated. Either way it is passed to insert.
        var productTable: ProductTable? = adPDataManager.dbManager.productTableDao
            .getProductByPrimaryId(cartTable.productIdCountry)
        // take reference of any same product
        val isFavMpdel = adPDataManager.dbManager.productTableDao
            .getProductListByProductId(cartTable.productId)
        val isFav = isFavMpdel?.isFavorite ?: false
        if (productTable == null) {
            productTable = ProductTable()
            productTable.productId = cartTable.productId
            productTable.catId = cartTable.catId
            productTable.isCustomization = cartTable.isCustomization
            productTable.isFavorite = isFav
            productTable.quantity = cartTotalQuantity
            productTable.isPreviousOrdered = false
            productTable.country = context.prefManager.country.uppercase()
            productTable.language = context.prefManager.language

            productTable.setPrimaryId()
        } else {
            productTable.quantity = cartTotalQuantity
            productTable.isCustomization = (cartTable.isCustomization)
        }

        adPDataManager.dbManager.productTableDao.insert(productTable)
    }

    /**
     * ## Remove Promo Code
     * - Remove entered promo code, and set corresponding flags
     */
    fun clearCoupon() {
        val prefManager = context.prefManager
        // The code being removed is kept under couponCodeEvent before the preference is cleared.
        if (!TextFormatUtils.isEmpty(prefManager.couponCodePref)) {
            val code = prefManager.couponCodePref
            PrefWriter.putString(prefManager.sharedPreferences, "couponCodeEvent", code)
        }
        prefManager.couponCodePref = ""
        // Clears both free-item lists, as well as the loyalty coupon info, so the next
        // buildCartValidateModel call sends no free item.
        prefManager.loyaltyCouponInfo(null, "deal")
        val networkRepository = context.networkRepository
        networkRepository.homeFreeItems = null
        networkRepository.cartFreeItems = null
        // CouponClearTask starts only after the preferences and free items above are cleared.
        Completable.fromAction(CouponClearTask(this)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackCompletableObserver(Consumer<Throwable> { }, Action { }))
    }

    /**
     * Two independent io tasks with no order between them; a failure in one does not stop the
     * other.
     */
    fun refreshCartPrices() {
        Completable.fromAction(CartRefreshTask(this, 1))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackCompletableObserver(Consumer<Throwable> { }, Action { }))
        Completable.fromAction(GoGreenCallbackAdapter(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackCompletableObserver(Consumer<Throwable> { }, Action { }))
    }

    /**
     * The cart kept across a change of store (a guest's pickup, handleMenuConfig; dine-in, drive-thru, carhop): validated
     * at the saved store's prices, its rows take them as the cart page's validation gives them, so the cart bar's total
     * reads them.
     */
    fun repriceCart(cartItems: List<CartTable>?) {
        // A null or empty cart makes no request.
        if (cartItems.isNullOrEmpty()) return
        // No notes, free items, coupon or platform are sent, and the address label comes from the
        // saved address ("" when none). A successful answer is merged back into the same list
        // through syncCartItems. A failed answer changes nothing.
        com.torlevex.api.repo.OrderAdpRepo(context.adpDataManager).callCartValidate(buildCartValidateModel(null, null,
            getAddressTypeLabel(context.prefManager.savedAddress).orEmpty(), cartItems, null, false, false, null),
            ResponseListener { if (it.isSuccessful && it.data != null) syncCartItems(it.data, cartItems) })
    }

    /**
     * CartResetTask runs on the io scheduler; errors are dropped.
     */
    fun resetCartLocally() {
        Completable.fromAction(CartResetTask(this)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackCompletableObserver(Consumer<Throwable> { }, Action { }))
    }

    /**
     * The FAILURE status is written before the task is queued, so readers see it at once.
     */
    fun onSyncFailed() {
        context.prefManager.setStatus(com.torlevex.api.model.base.Result.Status.FAILURE)
        Completable.fromAction(SyncFailureTask(this)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackCompletableObserver(Consumer<Throwable> { }, Action { }))
    }

    /**
     * Order matters: the session is logged out and the failure state set before the home-visited
     * flag is reset, and fetchConfig runs last, so the config is requested and saved against the
     * language current after the logout.
     */
    fun resetSession() {
        val configSyncManager = context
        configSyncManager.prefManager.logoutAll()
        handleSyncFailure()
        configSyncManager.prefManager.resetHomeScreenVisited()
        fetchConfig()
    }

    /**
     * onSyncFailed already writes FAILURE and queues SyncFailureTask. This method writes FAILURE
     * again and queues FailureHandlerTask as well, so both tasks run independently on the io
     * scheduler.
     */
    fun handleSyncFailure() {
        onSyncFailed()
        context.prefManager.setStatus(com.torlevex.api.model.base.Result.Status.FAILURE)
        Completable.fromAction(FailureHandlerTask(this)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackCompletableObserver(Consumer<Throwable> { }, Action { }))
    }

    /**
     * Before the request, the saved address is cleared and FAILURE is set on the ConfigSyncManager
     * singleton's prefManager, which need not be this manager's context. A success stores the
     * addresses with flag 1, posts them and marks SUCCESS. A failure posts an empty list and keeps
     * the failed status.
     */
    fun fetchAddressList(): MutableLiveData<List<Address>> {
        Completable.fromAction(CredentialRequestListener(this)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackCompletableObserver(Consumer<Throwable> { }, Action { }))
        ConfigSyncManager.getInstance().prefManager.saveAddress(null)
        ConfigSyncManager.getInstance().prefManager.setStatus(com.torlevex.api.model.base.Result.Status.FAILURE)
        val liveData: MutableLiveData<List<Address>> = MutableLiveData()
        val addressADPRepo = AddressADPRepo(context.adpDataManager)
        addressADPRepo.getAddressList(object : ResponseListener<List<Address>> {
            override fun success(result: com.torlevex.api.model.base.Result<List<Address>>) {
                if (result.isSuccessful) {
                    addressADPRepo.saveAddressesToDb(result.data, 1)
                    liveData.value = result.data
                    context.prefManager.setStatus(result.status)
                    ConfigSyncManager.getInstance().prefManager.setStatus(com.torlevex.api.model.base.Result.Status.SUCCESS)
                } else {
                    liveData.value = ArrayList()
                    context.prefManager.setStatus(result.status)
                }
            }
        })
        return liveData
    }

    /**
     * When the stored status is already SUCCESS, no request is made and the LiveData is never set,
     * so observers receive nothing. Otherwise the raw Result is posted, failures included, and
     * addresses are saved only when a list arrives.
     */
    fun fetchAddressIfNeeded(): MutableLiveData<com.torlevex.api.model.base.Result<List<Address>>> {
        val data = MutableLiveData<com.torlevex.api.model.base.Result<List<Address>>>()
        val currentStatus = context.prefManager.resultStatus
        if (currentStatus != com.torlevex.api.model.base.Result.Status.SUCCESS) {
            val addressADPRepo = AddressADPRepo(context.adpDataManager)
            addressADPRepo.getAddressList(object : ResponseListener<List<Address>> {
                override fun success(result: com.torlevex.api.model.base.Result<List<Address>>) {
                    if (result.isSuccessful && result.data != null) {
                        addressADPRepo.saveAddressesToDb(result.data, 1)
                    }
                    data.value = result
                    context.prefManager.setStatus(result.status)
                }
            })
        }
        return data
    }

    /**
     * Starts from type "DELIVERY", the given addressType and coordinates 0.0 and 0.0. A deal model
     * takes the user's selected address, with a pickup address naming the store's subtype or
     * "STORE". Otherwise the saved address decides. With no saved address, the last selected
     * coordinates are used. Types 2 or 3 with an address use its coordinates. Types 1, 5 and 4 use
     * the store location with its subtype, "DRIVETHRU" or "DINEIN". Type 3 without an address uses
     * the confirmed location.
     */
    fun buildAddressTypeModel(addressType: String?, isDealModel: Boolean): AddressTypeModel {
        val savedAddress = context.prefManager.savedAddress
        var type: String? = "DELIVERY"
        var orderAddressType: String? = null
        var lat = 0.0
        var lng = 0.0
        try {
            orderAddressType = addressType
            if (isDealModel) {
                val userSelectedValues = PrefManager.getInstance().getUserSelectedValues()
                if (userSelectedValues != null && userSelectedValues.address != null) {
                    orderAddressType = userSelectedValues.address.addressType
                    if (userSelectedValues.address.addressType!!.equals(
                            "PICKUP",
                            true
                        ) && userSelectedValues.store != null
                    ) {
                        if (userSelectedValues.store.addressSubType != null && userSelectedValues.store.addressSubType.isNotEmpty()) {
                            type = userSelectedValues.store.addressSubType
                        } else {
                            type = "STORE"
                        }
                    }
                    lat = userSelectedValues.address.lat
                    lng = userSelectedValues.address.lng
                }
            } else {
                if (savedAddress == null) {
                    lat = context.prefManager.sharedPreferences.getFloat(
                        "selected_latitude",
                        0.0f
                    ).toDouble()
                    lng = context.prefManager.sharedPreferences.getFloat(
                        "selected_longitude",
                        0.0f
                    ).toDouble()
                } else if ((savedAddress.deliveryType == 2 || savedAddress.deliveryType == 3) &&
                    savedAddress.address != null
                ) {
                    // Going through Float keeps only about seven significant digits; for example,
                    // 55.2708123 becomes roughly 55.27081.
                    lat = savedAddress.address.lat.toFloat().toDouble()
                    lng = savedAddress.address.lng.toFloat().toDouble()
                } else if (savedAddress.deliveryType == 1 && savedAddress.store != null) {
                    // For type 1 the subtype is taken as stored, which may be null.
                    type = savedAddress.store.addressSubType
                    lat = savedAddress.store.location.latitude
                    lng = savedAddress.store.location.longitude
                } else if (savedAddress.deliveryType == 5 && savedAddress.store != null) {
                    type = "DRIVETHRU"
                    lat = savedAddress.store.location.latitude
                    lng = savedAddress.store.location.longitude
                } else if (savedAddress.deliveryType == 4 && savedAddress.store != null) {
                    type = "DINEIN"
                    lat = savedAddress.store.location.latitude
                    lng = savedAddress.store.location.longitude
                } else if (savedAddress.deliveryType == 3) {
                    orderAddressType = "DELIVERY"
                    lat = savedAddress.confirmedLocation.lat
                    lng = savedAddress.confirmedLocation.lng
                }
            }
        } catch (e: Exception) {
            lng = 0.0
        }

        return AddressTypeModel(type, orderAddressType, lat, lng)
    }

    /**
     * Turns each cart row into a JSON item, skipping rows with an empty customization. A row whose
     * customization fails to parse, or lacks catId or typeId, is dropped without notice. The price
     * sent is quantity times unit price; for example, 3 times 10.5 gives 31.5. Store id, address
     * subtype, menu config id and loyalty data come from preferences.
     */
    fun buildCartValidateModel(
        notes: String?, freeItems: FreeItems?,
        addressType: String, cartTables: List<CartTable>,
        couponCode: String?, isDealModel: Boolean, bundleFetch: Boolean, platform: String?
    ): CartValidateModel {
        val data = ArrayList<JsonObject>()
        for (i in cartTables.indices) {
            val cartTable = cartTables[i]
            var customization = cartTables[i].customization
            val catId = cartTables[i].catId
            if (TextFormatUtils.isEmpty(customization)) {
                continue
            }
            // A bundle row that was originally simple has its "bundle" key renamed to "items".
            if (cartTable.productTypeId.equals(
                    "bundle",
                    true
                ) && cartTable.originalProductTypeId.equals("simple", true)
            ) {
                try {
                    val jsonObject = JSONObject(customization)
                    if (jsonObject.has("bundle")) {
                        jsonObject.put("items", jsonObject["bundle"])
                        jsonObject.remove("bundle")
                        customization = jsonObject.toString()
                    }
                } catch (e: Exception) {
                }

            }
            try {
                if (!TextFormatUtils.isEmpty(customization)) {
                    val jsonObject = JSONObject(customization)
                    val customJsonCatId = jsonObject.getInt("catId")
                    // A configurable item whose stored category differs from the row's category is
                    // sent with the row's catId.
                    if (jsonObject.getString("typeId").equals("configurable", true) && customJsonCatId != catId) {
                        jsonObject.put("catId", catId)
                    }
                    jsonObject.put("price", (cartTables[i].quantity * cartTable.sellingPrice).toDouble())
                    jsonObject.put("qty", cartTables[i].quantity)
                    jsonObject.put("typeId", cartTables[i].originalProductTypeId)
                    jsonObject.put("name", cartTables[i].name)

                    // adding to api modified variants
                    if (!cartTables[i].variants.isEmpty()) {
                        val variants = JSONObject()
                        for (variantsMap in cartTables[i].variants.entries) {
                            variants.put(variantsMap.key, variantsMap.value)
                        }
                        jsonObject.put("variants", variants)
                    }

                    // The flag is added only for discount rows; other rows omit it.
                    if (cartTable.isDiscountItem == 1) {
                        jsonObject.put("isDiscountItem", 1)
                    }
                    // The JSON is re-parsed into a Gson object, because the request model carries
                    // Gson objects, and the price is written again there.
                    val json =
                        JsonParser().parse(jsonObject.toString()) as JsonObject
                    json.addProperty(
                        "price",
                        cartTables[i].quantity * cartTable.sellingPrice
                    )
                    data.add(json)
                }
            } catch (e: Exception) {
            }
        }

        val addressTypeModel = buildAddressTypeModel(addressType, isDealModel)
        val loyaltyInfo = context.prefManager.loyaltyInfo
        var storeId: String? = null
        var storeIdInt = 0

        val savedAddress = context.prefManager.savedAddress
        if (savedAddress != null) {

            // A type 2 address sends its address id as the string store id. Every other type sends
            // the store's integer id. Both default to null and 0 when nothing is saved.
            if (savedAddress.deliveryType == 2) {
                if (savedAddress.address != null) {
                    storeId = savedAddress.address.id

                }
            } else {
                if (savedAddress.store != null) {
                    storeIdInt = savedAddress.store.getStoreId()
                }

            }
        }

        // One free item, from the first entry, is appended after the cart rows, with quantity 1
        // and the freeItem flag.
        if (freeItems != null && freeItems.enFreeItemDbDtoList != null && freeItems.enFreeItemDbDtoList.size > 0) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("id", freeItems.freeItemDbDtoList[0].id)
                jsonObject.put("catId", freeItems.freeItemDbDtoList[0].catId)
                jsonObject.put("price", freeItems.freeItemDbDtoList[0].specialOriginalPrice)
                jsonObject.put("typeId", freeItems.freeItemDbDtoList[0].typeId)
                jsonObject.put("qty", 1)
                jsonObject.put("freeItem", true)
                val json =
                    JsonParser().parse(jsonObject.toString()) as JsonObject
                data.add(json)
            } catch (e: Exception) {
            }

        }
        // Changes the caller's FreeItems: the first English and Arabic entries take their
        // finalPrice as sellingPrice.
        if (freeItems != null && freeItems.arFreeItemDbDtoList != null && freeItems.arFreeItemDbDtoList.size > 0) {
            if (freeItems.enFreeItemDbDtoList != null && freeItems.enFreeItemDbDtoList.size > 0 && freeItems.enFreeItemDbDtoList[0] != null && freeItems.arFreeItemDbDtoList[0] != null) {
                freeItems.arFreeItemDbDtoList[0].sellingPrice = freeItems.arFreeItemDbDtoList[0].finalPrice
                freeItems.enFreeItemDbDtoList[0].sellingPrice = freeItems.enFreeItemDbDtoList[0].finalPrice
            }
        }

        // addressType fills two fields, and the subtype comes from buildAddressTypeModel.
        return CartValidateModel(
            context.prefManager.loyaltyMobile,
            couponCode,
            data,
            null,
            addressTypeModel.addressSubType,
            "v20",
            menuConfigId,
            addressType,
            addressType,
            storeIdInt,
            bundleFetch,
            storeId,
            platform,
            notes,
            loyaltyInfo
        )
    }

    val country: String
        get() = context.prefManager.country

    open val language: String
        get() = context.prefManager.language

    val priceConfig: PriceConfigModel?
        get() = context.prefManager.priceConfig

    /**
     * Returns null when nothing is stored. A stored value that is not valid JSON makes Gson throw
     * here.
     */
    val menuConfig: MenuConfigModel?
        get() {
            val sharedPrefManager = context.prefManager
            val jSon = sharedPrefManager.sharedPreferences.getString("MENU_CONFIG_DATA", null)
            return if (!TextUtils.isEmpty(jSon)) {
                val gson = Gson()
                gson.fromJson(jSon, MenuConfigModel::class.java)
            } else null
        }

    /**
     * Starts from the DEFAULT_PICKUP_SCREEN preference, or "STORE" when it is absent. Each enabled
     * config replaces the result with its first enabled default subtype. The break leaves only the
     * inner loop, so the last such config in the list wins. For example, configs A (default
     * "CARHOP") and B (default "DINEIN") give "DINEIN".
     */
    val defaultPickupType: String?
        get() {
            val pickupAddressTypeConfigList = PrefManager.getInstance().addressTypeConfig
            val prefManager = context.prefManager
            var address = prefManager.sharedPreferences.getString("DEFAULT_PICKUP_SCREEN", "STORE")
            if (pickupAddressTypeConfigList != null && pickupAddressTypeConfigList.size > 0) {
                for (j in pickupAddressTypeConfigList.indices) {

                    if (pickupAddressTypeConfigList[j].isEnable && pickupAddressTypeConfigList[j].subType != null && pickupAddressTypeConfigList[j].subType.size > 0) {
                        for (pickupType in pickupAddressTypeConfigList[j].subType) {
                            if (pickupType != null && pickupType.isEnable && pickupType.isDefault) {
                                address = pickupType.type
                                break
                            }
                        }
                    }
                }
            }
            return address
        }

    /**
     * Gives "" when no id is stored.
     */
    val menuConfigId: String?
        get() {
            val sharedPrefManager = context.prefManager
            return sharedPrefManager.sharedPreferences.getString("MENU_CONFIG_ID", "")
        }

    /**
     * Maps delivery types 2, 1, 4 and 5 to their labels, but only when the matching address or
     * store is present. Any other case, a null address included, uses defaultPickupType.
     */
    fun getAddressTypeLabel(address: SavedAddress?): String? {
        val addressType: String?
        if (address != null) {
            addressType = when {
                address.deliveryType == 2 && address.address != null -> "DELIVERY"
                address.deliveryType == 1 && address.store != null -> "PICKUP"
                address.deliveryType == 4 && address.store != null -> "DINEIN"
                address.deliveryType == 5 && address.store != null -> "DRIVETHRU"
                else -> defaultPickupType
            }
        } else {
            addressType = defaultPickupType
        }
        return addressType
    }

    companion object {

        /**
         * Joins the id with the upper-cased current country; for example, 42 and "ae" give
         * "42#AE".
         */
        @JvmStatic
        fun buildCountryKey(id: Int): String {
            return id.toString() + "#" + PrefManager.getInstance().country.uppercase()
        }

        @JvmStatic
        fun getProductKey(productDbDto: ProductDbDto): String {
            return buildCountryKey(productDbDto.id)
        }

        /**
         * Joins the product id and the parent id; for example, 42 with parent 7 gives "42#7".
         */
        @JvmStatic
        fun buildParentKey(productDbDto: ProductDbDto): String {
            return productDbDto.id.toString() + "#" + productDbDto.parentId
        }

        /**
         * Reads only the first geocoder result and returns the short name of the first component
         * whose first type is "country". It gives "" when no component matches, and also when
         * anything throws, such as an empty list, an element that is not a Result, or a null
         * component list.
         */
        @JvmStatic
        fun extractCountryCode(result: ArrayList<*>): String? {
            var countryIso2: String? = ""
            try {

                if (result[0] != null && (result[0] as Result).addressComponents != null) {
                    val resultsSize = (result[0] as Result).addressComponents.size
                    if (resultsSize > 0) {
                        for (resultsCount in 0 until resultsSize) {
                            if ((result[0] as Result).addressComponents[resultsCount].types != null && (result[0] as Result).addressComponents[resultsCount].types.size > 0) {
                                if ((result[0] as Result).addressComponents[resultsCount].types.get(
                                        0
                                    ).equals("country", ignoreCase = true)
                                ) {
                                    countryIso2 = (result[0] as Result).addressComponents[resultsCount].shortName
                                    break
                                }
                            }
                        }

                    }
                }


            } catch (e: Exception) {
            }

            return countryIso2
        }

        /**
         * Compares the current time in milliseconds with expiryTime; a time equal to the expiry
         * still counts as valid.
         */
        @JvmStatic
        fun isPriceConfigValid(priceConfigModel: PriceConfigModel): Boolean {
            val expiryTime = priceConfigModel.expiryTime
            return Calendar.getInstance().timeInMillis <= expiryTime
        }

        /**
         * Track country changes via various event proxies.
         *
         * @param categoryEvent category of the event.
         * @param eventAction   action of changing country.
         * @param preCountry    previous country.
         * @param selectCountry selected country.
         * @param isAddressNull address is null or not.
         */
        @JvmStatic
        fun trackCountryChange(
            categoryEvent: String, eventAction: String, preCountry: String?,
            selectCountry: String?, isAddressNull: Boolean
        ) {
            val bundle = BundleFactory2.create("EventCategory", categoryEvent)

            // EventAction is added only when an address exists and the action is non-empty.
            if (!isAddressNull) {
                if (eventAction.isNotEmpty())
                    bundle.putString("EventAction", eventAction)
            }

            if (preCountry != null && preCountry.isNotEmpty())
                bundle.putString("DefaultCountry", preCountry)

            if (selectCountry != null && selectCountry.isNotEmpty())
                bundle.putString("SelectedCountry", selectCountry)
            FirebaseHolder.firebaseAnalytics.logEvent("ChangeCountry", bundle)

            // This second event always carries the same category, action and screen name, whatever
            // the arguments. Unlike the first bundle, it includes country values that are empty
            // but not null.
            val treasureBundle = HashMap<String, Any?>()
            treasureBundle["event_category"] = "guide_to_change_country"
            treasureBundle["event_action"] = "map_location_outside_country"

            if (preCountry != null)
                treasureBundle["default_country"] = preCountry

            treasureBundle["servicable"] = "servicable"

            if (selectCountry != null)
                treasureBundle["selected_country"] = selectCountry

            treasureBundle["order_type"] = AnalyticsTracker.resolveOrderType(null)
            treasureBundle["screen_name"] = "map_location_outside_country"

            TreasureDataManager.trackEvent(
                8, "change_country",
                "location", treasureBundle
            )
        }

        /**
         * Two empty values are never equal, which keeps rows without customization apart in
         * syncCartItems. Otherwise the JSON trees are compared, so {"a":1,"b":2} equals
         * {"b":2,"a":1}. Text that is not valid JSON makes parse throw, and the exception is not
         * caught here.
         */
        @JvmStatic
        fun isJsonEqual(str1: String?, str2: String?): Boolean {
            if (TextFormatUtils.isEmpty(str1) || TextFormatUtils.isEmpty(str2)) {
                return false
            } else {
                val parser = JsonParser()
                return parser.parse(str1).equals(parser.parse(str2))
            }
        }

        /**
         * Download lottie file from the url for easy offline access.
         *
         * @param checkoutManager Checkoutmanager context.
         * @param img             name of the lottie file to be downloaded.
         */
        @JvmStatic
        fun downloadLottieFile(checkoutManager: CheckoutManager, img: String?) {
            //Checking if the lottie file is already present in the app cache
            val isExist = UrlBuilder.readCachedFile(ViewUtils.getFileName(img ?: ""), App.context)
            // A cached file whose content is non-empty skips the download entirely.
            if (TextFormatUtils.isEmpty(isExist)) {
                val service = checkoutManager.context.apiService
                // No request is made when the blob client is missing.
                if (service.blobApiClient != null) {
                    service.getLottieJson(PrefManager.getInstance().lottieBaseUrl + img).enqueue(LottieDownloadCallback(img))
                }
            }
        }

        /**
         * With checkhelper false, as called from fillCartTable, the row's customization and its
         * description are overwritten from the server. With true, as called from syncCartItems,
         * they are kept. Any exception, such as a missing "editDesc" or "ministeps" key, ends the
         * copy silently, and the fields set before it keep their new values.
         */
        @JvmStatic
        fun fillCartTableFromJson(cartTable: CartTable?, serverCartItemInfoObj: JsonObject?, checkhelper: Boolean) {
            try {
                val serverCartItemObj = JSONObject(serverCartItemInfoObj.toString())
                if (!checkhelper) {
                    cartTable!!.setCustomizationData(serverCartItemObj.getString("editDesc"))
                    val customizationObj = JSONObjectDecryptHelper.getInstance()
                        .getFilterCustomization(serverCartItemInfoObj.toString())
                    cartTable.customization = customizationObj
                }

                cartTable!!.setDefaultProduct(
                    JSONObjectDecryptHelper.getInstance().isDefaultProduct(serverCartItemInfoObj)
                )
                cartTable.setCouponAppliedStatus(
                    JSONObjectDecryptHelper.getInstance().getCouponApplied(serverCartItemInfoObj)
                )
                cartTable.couponErrMsg =
                        JSONObjectDecryptHelper.getInstance().getCouponErrMsg(serverCartItemInfoObj)
                val customizationObjTemp = JSONObjectDecryptHelper.getInstance()
                    .getFilterCustomization(serverCartItemInfoObj.toString())
                cartTable.customizationTemp = customizationObjTemp
                cartTable.setTempCustomizationData(serverCartItemObj.getString("editDesc"))
                cartTable.isEditProduct =
                    JSONObjectDecryptHelper.getInstance().checkIsItems(serverCartItemInfoObj)
                cartTable.miniSteps = (serverCartItemObj.getString("ministeps"))
            } catch (e: Exception) {
            }

        }

        /**
         * Returns the first error found, in cart order: a SUB_CATEGORY row gives its sub-category
         * error, and any other row gives its errCode when that is not -1. The default is -1. Items
         * that throw, for example through a missing errCode, a null type or a cart list shorter
         * than the items, are skipped.
         */
        @JvmStatic
        fun getSubCategoryErrorCode(
            cartValidationModel: CartValidationResModel?,
            cartTables: List<CartTable>
        ): Int {
            var returnVal = -1
            if (cartValidationModel != null) {
                for (i in 0 until cartValidationModel.items.size) {
                    try {
                        val serverCartItemInfoObj = JSONObject((cartValidationModel.items[i] as JsonObject).toString())
                        if (cartTables[i].productTypeId!!.equals(
                                "SUB_CATEGORY",
                                true
                            )
                        ) {
                            returnVal = JSONObjectDecryptHelper.getInstance().getSubCategoryError(serverCartItemInfoObj)
                            break
                        } else if (serverCartItemInfoObj.getInt("errCode") != -1) {
                            returnVal = serverCartItemInfoObj.getInt("errCode")
                            break
                        }
                    } catch (ignored: Exception) {
                    }

                }
            }
            return returnVal
        }

        /**
         * Schedules an empty action on the io scheduler and ignores its completion and any error.
         */
        @JvmStatic
        fun warmUpCache() {
            Completable.fromAction(Action { })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackCompletableObserver(Consumer<Throwable> { }, Action { }))
        }

        /**
         * Schedules an empty action on the io scheduler, like warmUpCache, and ignores its
         * completion and any error.
         */
        @JvmStatic
        fun refreshCache() {
            Completable.fromAction(Action { })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackCompletableObserver(Consumer<Throwable> { }, Action { }))
        }

        @JvmStatic
        fun removeMatchingInstructions(
            predefinedInstructions: MutableList<Instructions>?,
            userAddedInstructions: List<Instructions>
        ) {
            // A null preset list is left alone.
            if (predefinedInstructions != null) {
                val idsToRemove = ArrayList<Instructions>()
                for (k in predefinedInstructions.indices) {
                    for (l in userAddedInstructions.indices) {
                        // Predefined entries are removed by their text so that an instruction the
                        // user has added does not also appear as a preset. The list passed in is
                        // changed in place.
                        if (predefinedInstructions[k].instructionText == userAddedInstructions[l].instructionText) {
                            idsToRemove.add(predefinedInstructions[k])
                        }
                    }
                }

                // removeAll drops every element equal to a collected one, so a preset listed twice
                // disappears entirely.
                predefinedInstructions.removeAll(idsToRemove)
            }
        }
    }
}
