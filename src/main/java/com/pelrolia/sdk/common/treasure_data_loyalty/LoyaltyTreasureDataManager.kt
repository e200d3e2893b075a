/*
 * Records loyalty analytics events in a Treasure Data table, but only while a CDP-enable
 * preference is on. Public calls first pass through checkForConfig, which turns the client on
 * lazily from the app context or clears isInitialized when CDP is off. trackEvent then adds page,
 * brand and country fields, and re-applies consent to the client's upload and ID-column settings.
 * It attaches a nested user-details map and country-prefixed identity keys, queues the event, and
 * starts a batch upload every 20 events. The singleton's fields hold the client, the event counter
 * and the loyalty contact values. Call the setters before tracking, because each event reads those
 * values when it is built.
 */
package com.pelrolia.sdk.common.treasure_data_loyalty

import android.content.Context
import android.text.TextUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.data.remote.NetworkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import com.treasuredata.android.TDCallback
import com.treasuredata.android.LocalStorage
import com.treasuredata.android.TreasureData
import java.util.Locale
import lib.common.shared.support.core.internal.getDeviceId

object LoyaltyTreasureDataManager {

    private const val TAG = "TreasureData-Loyalty"

    /**
     * The CDP check resets this to false, so turning CDP back on later runs the setup again.
     */
    private var isInitialized = false
    private var td: TreasureData? = null
    private var deviceId = ""
    /**
     * Used for every error this object raises itself; upload failures pass on the SDK's own code
     * instead.
     */
    private var errorCode = "501"
    /**
     * Counts events queued since the last batch upload. It resets at 20 and after each successful
     * upload.
     */
    private var eventCounter = 0
    /**
     * Filled asynchronously by configureInstance, so events queued before the advertising-ID
     * lookup finishes carry a blank key.
     */
    private var tdMaidKey = ""
    private var loyaltyMailId = ""
    private var loyaltyPhone = ""
    private var loyaltyCountryCode = ""

    fun setLoyaltyMailId(mailId: String) {
        loyaltyMailId = mailId
    }

    fun setLoyaltyPhone(phone: String) {
        loyaltyPhone = phone
    }

    fun setLoyaltyCountryCode(countryCode: String) {
        loyaltyCountryCode = countryCode
    }

    private val isLoyaltyUserLoggedIn: Boolean
        get() {
            val manager = LoyaltyPrefManager.Instance
            return manager.getLoyaltyPrefManager().loyaltyUserId.isNotEmpty()
        }
    /**
     * The CDP check runs before the already-initialized check, so disabling CDP clears the flag
     * even on a running client. A null context returns without setting deviceId.
     */
    fun initialize(context: Context?) {
        if (!LoyaltyPrefManager.Instance.getInstance().isCdpEnable) {
            isInitialized = false
            return
        }
        if (isInitialized) {
            return
        }
        if (context == null) {
            return
        }
        try {
            td = TreasureData.create(
                context,
                LoyaltyTreasureDataConstants.LoyaltyTreasureDataConfig.API_KEY,
                LoyaltyTreasureDataConstants.LoyaltyTreasureDataConfig.API_END_POINT
            )

            // The client used from here on is the shared instance from getInstance. If that is
            // null, the method returns before isInitialized is set.
            td = TreasureData.getInstance()
            if (td == null) {
                return
            }
            configureInstance()
            // The flag must be set before startSession, because startSession returns early while
            // it is false.
            isInitialized = true
            startSession()
        } catch (ignored: Exception) {
        }
        // This sits outside the try, so it still runs when setup threw after getInstance returned
        // a client.
        deviceId = getDeviceId(context);
    }
    private fun configureInstance() {
        td?.setDatabaseName(LoyaltyTreasureDataConstants.LoyaltyTreasureDataConfig.DATABASE_NAME)
        td?.tableName = LoyaltyTreasureDataConstants.LoyaltyTreasureDataConfig.TABLE_NAME
        td?.prepareDatabase()
        td?.enableUpload()
        td?.enableSessionTracking()
        td?.sessionEnabled = true
        td?.autoUploadEnabled = true
        td?.registerDefaults()
        // Encryption is switched on the pipeline's LocalStorage, which needs this cast.
        td?.let { (it.pipeline.storage as LocalStorage).encrypted = true }
        td?.uuidColumn = "record_uuid"
        td?.maidColumn = "td_maid"
        // The column names just set take effect through refreshColumns.
        td?.refreshColumns();
        td?.timeColumn = "local_time"
        // The lookup is launched without waiting, so configureInstance returns before tdMaidKey is
        // filled.
        val mainScope = CoroutineScope(Dispatchers.IO)
        mainScope.launch {
            val gaid = getGAID(NetworkManager.PelroliaAppContext.appContext)
            // Produces e.g. "AE~G~" followed by the advertising id; a failed lookup leaves
            // the key blank.
            tdMaidKey = if (gaid == null) "" else LoyaltyPrefManager.Instance.getInstance().countryName.uppercase()
                .toString() + "~G~" + gaid
        }
    }

    /**
     * Returns null only when the lookup throws. A null context, or no ID, yields an empty string,
     * so tdMaidKey then becomes, for example, "AE~G~" with nothing after it.
     */
    private suspend fun getGAID(context: Context?): String? {
        return withContext(Dispatchers.IO) {
            var gaid: String? = null
            try {
                val adInfo = context?.let { AdvertisingIdClient.getAdvertisingIdInfo(it) }
                gaid = adInfo?.id ?: ""
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return@withContext gaid
        }
    }
    /**
     * The properties map is changed in place, so a caller passing its own map sees the added keys.
     * onSuccess means the event was queued, not uploaded.
     */
    fun trackEvent(
        eventName: String,
        properties: HashMap<String, Any> = HashMap(),
        pageType: String? = "",
        callback: TDCallback? = null
    ) {
        checkForConfig()
        if (!isInitialized) {
            callback?.onError(errorCode, Exception("TreasureData-Loyalty SDK is not initialized"))
            return
        }
        // A name made only of whitespace, such as "  ", is rejected here as well.
        if (eventName.trim().isEmpty()) {
            callback?.onError(errorCode, Exception("Event-Loyalty name cannot be null or empty"))
            return
        }
        try {
            // TextUtils.isEmpty is true for both null and "", so the non-null assertion is reached
            // only with a non-empty value.
            if (!TextUtils.isEmpty(pageType)) {
                properties["page_type"]=pageType!!
            };
            properties["brand_code"] = "KFC"
            properties["country_id"] =
                LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getLoyaltyCountryId()
            // Consent is re-applied on every event, so withdrawing it takes effect before the next
            // event is built.
            updateConsentParams()
            addLoyaltyUserProperties(properties)
            addAdditionalParameters(properties)
            // Written after the helpers, so a caller-supplied "event" key is replaced by
            // eventName.
            properties["event"] = eventName
            td?.addEvent(LoyaltyTreasureDataConstants.LoyaltyTreasureDataConfig.TABLE_NAME, properties)
            eventCounter++
            if (eventCounter >= 20) {
                uploadEventsWithCallback()

                eventCounter = 0
            }
            callback?.onSuccess();
        } catch (e: Exception) {
            callback?.onError(errorCode, e)
        }
    }

    /**
     * Without consent, this stops uploads, turns storage encryption off, clears the UUID and MAID
     * columns and the user key, and cancels any running upload task.
     */
    private fun updateConsentParams() {
        val isEnabled = LoyaltyPrefManager.Instance.getInstance().isUserConsentChecked

        if (isEnabled) {
            td?.enableUpload()
            td?.let { (it.pipeline.storage as LocalStorage).encrypted = true }
            td?.uuidColumn = "record_uuid";
            td?.maidColumn = "td_maid";
            td?.refreshColumns();

        } else {
            td?.disableUpload()
            td?.let { (it.pipeline.storage as LocalStorage).encrypted = false }
            td?.uuidColumn = null
            td?.maidColumn = null
            td?.setUserKey(null)
            td?.let {
                it.uploadTask?.cancel(true)
                it.uploadTask = null
            }
        }
    }

    private fun addAdditionalParameters(body: HashMap<String, Any>) {
        val userConsent = LoyaltyPrefManager.Instance.getInstance().isUserConsentChecked
        val countryCode =
            LoyaltyPrefManager.Instance.getInstance().countryName.uppercase().toString()
        val resEmail: String =
            if (!isLoyaltyUserLoggedIn || loyaltyMailId.isEmpty()) {""} else  {
                val email = loyaltyMailId
                "$countryCode~" + email.lowercase().trim()
            }
        val resMobile: String =
            if (!isLoyaltyUserLoggedIn || loyaltyPhone.isEmpty()) {""} else {
                "$countryCode~$loyaltyCountryCode$loyaltyPhone"
            }

        val resAdpUserId: String =
            if (LoyaltyPrefManager.Instance.getInstance().loyaltyUserId.isEmpty()) {""} else {
                "$countryCode~KFC~" + LoyaltyPrefManager.Instance.getInstance().loyaltyUserId
            }
        // If td is null, the string template ends in "null".
        val resAppDeviceId: String = "$countryCode~TD~" + td?.clientUuid

        body["td_email_address_key"] = if (userConsent) resEmail else ""
        body["td_phone_number_key"] = if (userConsent) resMobile else ""
        body["td_adp_user_id_key"] = if (userConsent) resAdpUserId else ""
        body["td_app_device_id_key"] = if (userConsent) resAppDeviceId else ""
        body["td_maid_key"] = if (userConsent) tdMaidKey else ""
    }

    /**
     * The user details are nested under "user_details". Any stored language other than "en"
     * (case-insensitive) is labelled Arabic, and logged_in is always true. is_loyalty_member is
     * sent as the string "true" or "false", while user_consent stays a Boolean.
     */
    private fun addLoyaltyUserProperties(body: HashMap<String, Any>) {
        val userConsent = LoyaltyPrefManager.Instance.getInstance().isUserConsentChecked
        val reqAttr: MutableMap<String, Any> = HashMap()
        val language = if (LoyaltyPrefManager.Instance.getInstance().language.equals("en", true
            )
        ) "English" else "Arabic"
        reqAttr["user_id"] =
            if (userConsent) LoyaltyPrefManager.Instance.getInstance().loyaltyUserId else ""
        reqAttr["phone_number"] = if (!isLoyaltyUserLoggedIn || !userConsent) "" else loyaltyPhone
        val email = if (isLoyaltyUserLoggedIn && userConsent) loyaltyMailId.lowercase(Locale.ROOT)
            .trim() else ""
        reqAttr["email_address"] = email
        reqAttr["external_device_id"] =
            if (userConsent) LoyaltyPrefManager.Instance.getInstance().loyaltyUserId else ""
        reqAttr["device_id"] = if (userConsent) deviceId else ""
        reqAttr["is_loyalty_member"] =
            LoyaltyPrefManager.Instance.getLoyaltyPrefManager().isPelroliaUser.toString()
        reqAttr["user_type"] = getUserType()
        reqAttr["select_language"] = language
        reqAttr["logged_in"] = true
        reqAttr["select_country"] =
            LoyaltyPrefManager.Instance.getLoyaltyPrefManager().countryName
        reqAttr["user_consent"] =
            LoyaltyPrefManager.Instance.getInstance().isUserConsentChecked
        body["external_device_id"] =
            if (userConsent) LoyaltyPrefManager.Instance.getInstance().loyaltyUserId else ""
        body["user_details"] = reqAttr
    }
    fun getUserType(): String {
        return if (LoyaltyPrefManager.Instance.getLoyaltyPrefManager().isPelroliaUser) "Enrolled" else "Non Enrolled"
    }
    /**
     * Called at the start of trackEvent and uploadEventsWithCallback, so the first event after CDP
     * is turned on triggers initialize.
     */
    private fun checkForConfig() {
        if (!LoyaltyPrefManager.Instance.getInstance().isCdpEnable) {
            isInitialized = false
            return
        }
        if (!isInitialized) {
            initialize(NetworkManager.PelroliaAppContext.appContext)
        }
    }
    /**
     * The counter resets only when the upload succeeds. On failure the next batch threshold still
     * counts from the old value.
     */
    fun uploadEventsWithCallback(callback: TDCallback? = null) {
        checkForConfig()
        if (!isInitialized) {
            callback?.onError(errorCode, Exception("TreasureData-Loyalty SDK is not initialized"))
            return
        }

        td?.uploadEvents(object : TDCallback {
            override fun onSuccess() {
                eventCounter = 0
                callback?.onSuccess()
            }

            override fun onError(errorCode: String?, exception: Exception) {
                callback?.onError(errorCode, exception)
            }
        })
    }
    // Optional start/end session
    fun startSession() {
        if (!isInitialized) return
        td?.startSession(LoyaltyTreasureDataConstants.LoyaltyTreasureDataConfig.TABLE_NAME)
    }

    /**
     * Ending a session also uploads the queued events, with no caller callback.
     */
    fun endSession() {
        if (!isInitialized) return
        td?.endSession(LoyaltyTreasureDataConstants.LoyaltyTreasureDataConfig.TABLE_NAME)
        uploadEventsWithCallback()
    }

}
