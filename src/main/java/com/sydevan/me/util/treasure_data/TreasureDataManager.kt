/*
 * Sends analytics events to Treasure Data through one process-wide object. trackEvent is the entry
 * point. It calls initialize, which builds and configures the client once, and only while the
 * "CDP_ENABLE" preference is true. It then fills a property map with page, brand, user and
 * identity fields and adds that map as a record. Before each record, applyUserConsent turns
 * uploading, identity keys and pending flushes on or off from the stored consent, and the user and
 * identity fields are blanked when there is no consent. A counter flushes after every 20 records,
 * and the advertising id arrives later from a background coroutine.
 */
package com.sydevan.me.util.treasure_data

import android.content.Context
import lib.common.shared.support.core.internal.ConfigSyncManager
import kotlinx.coroutines.Dispatchers
import lib.common.shared.support.core.internal.getDeviceId
import com.treasuredata.android.FlushRequest
import com.treasuredata.android.IngestLog
import lib.common.shared.support.core.internal.LanguageHelper
import lib.common.shared.support.core.internal.LocaleManager2
import lib.common.shared.support.core.internal.StringConcat
import lib.common.shared.support.core.internal.TextFormatUtils
import lib.common.shared.support.core.internal.TextJoiner
import com.treasuredata.android.TreasureData
import com.treasuredata.android.TreasureUploader
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TreasureDataManager {
    var treasureClient: TreasureData? = null
    var initialized = false
    var deviceId = ""
    /**
     * Counts records since the last automatic flush; it resets to 0 each time it reaches 20.
     */
    var eventCount = 0
    var advertisingId = ""

    fun initialize() {
        val preferences = PrefManager.getInstance().preferences
        // Sets initialized back to false whenever the preference is off, so later events return
        // early even if a client already exists.
        if (!preferences.getBoolean("CDP_ENABLE", false)) {
            initialized = false
            return
        }
        if (!initialized) {
            val context = App.getAppContext()
            if (!PrefManager.getInstance().preferences.getBoolean(
                    "CDP_ENABLE", false
                )
            ) {
                initialized = false
                return
            }
            if (!initialized && context != null) {
                try {
                    // Silence the SDK's own logging
                    val logger = IngestLog.logger
                    logger.level = Level.OFF
                    for (handler in logger.handlers) {
                        handler.level = Level.OFF
                    }
                    // The result of create is replaced at once by getInstance, so the shared
                    // instance is the client used afterwards. If that instance is null,
                    // initialized stays false and the next call tries again.
                    treasureClient = TreasureData.create(
                        context,
                        TreasureDataConfig.writeKey,
                        TreasureDataConfig.endpoint
                    )
                    treasureClient = TreasureData.getInstance()
                    if (treasureClient == null) {
                        return
                    }
                    configureInstance()
                    // initialized is set before session_start is sent, because trackEvent calls
                    // initialize first; with the flag still false, that call would enter this
                    // block again.
                    initialized = true
                    treasureClient?.setTableName(TreasureDataConfig.tableName)
                    trackEvent(10, "session_start", "splash", null)
                } catch (e: Exception) {
                }
                // Any exception while building the client is swallowed and leaves initialized
                // false, but the device id is still read here.
                deviceId = getDeviceId(App.getAppContext())
            }
        }
    }

    fun configureInstance() {
        treasureClient?.setDatabase(TreasureDataConfig.database)
        treasureClient?.tableName = TreasureDataConfig.tableName
        treasureClient?.enableDeduplication()
        treasureClient?.enableEventLogging()
        treasureClient?.enableAutoAppendLocalTime()
        treasureClient?.autoAppendMaid = true
        treasureClient?.autoAppendRecordUuid = true
        treasureClient?.enableSessionTracking()
        treasureClient?.let { (it.session.uploader as TreasureUploader).enabled = true }
        treasureClient?.recordUuidKey = "record_uuid"
        treasureClient?.let {
            it.maidKey = "td_maid"
            it.applyKeys()
        }
        treasureClient?.localTimeKey = "local_time"
        // advertisingId stays empty until this coroutine finishes, so events sent before then
        // carry an empty td_maid_key. A failed lookup leaves it empty.
        CoroutineScope(Dispatchers.IO).launch {
            val gaid = withContext(Dispatchers.IO) {
                getGAID(App.getAppContext())
            }
            // A successful lookup gets the uppercased country name and "~G~" in front: country
            // "Xy" and id "abc" give "XY~G~abc".
            advertisingId = if (gaid == null) "" else
                "${PrefManager.getInstance().getCountryName().uppercase()}~G~$gaid"
        }
    }

    private fun getGAID(context: Context?): String? {
        return try {
            val adInfo = context?.let {
                AdvertisingIdClient.getAdvertisingIdInfo(it)
            }
            adInfo?.id ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun trackEvent(
        defaultMask: Int,
        eventName: String,
        pageType: String?,
        properties: HashMap<String, Any?>?,
    ) {
        // Bit 2 of the mask asks for a fresh property map
        val props: HashMap<String, Any?> =
            if ((defaultMask and 2) != 0) HashMap() else properties ?: HashMap()
        initialize()
        // Nothing is sent while the feature is off or when the name is blank, and whitespace-only
        // names count as blank.
        if (!initialized || eventName.trim().isEmpty()) {
            return
        }
        try {
            if (!TextFormatUtils.isEmpty(pageType)) {
                props["page_type"] = pageType!!
            }
            props["brand_code"] = "ACME"
            props["country_id"] = 3

            // Consent is checked before every record, so a change in the stored consent takes
            // effect from the next event on.
            applyUserConsent()
            addUserProperties(props)
            addIdentityProperties(props)
            props["event"] = eventName
            treasureClient?.addRecord(TreasureDataConfig.tableName, props)

            // Reached only when adding the record threw nothing. With 19 records counted, the 20th
            // brings the count to 20, which flushes and starts again from 0. A swallowed exception
            // drops the event without counting it.
            eventCount++
            if (eventCount >= 20) {
                flushEvents()
                eventCount = 0
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Without consent, the client is stopped, its uploader disabled, the record-UUID and
     * advertising-id keys and the user identifier cleared, and any pending flush cancelled. With
     * consent, the uploader and keys are turned back on. In both cases the record is still added
     * afterwards.
     */
    fun applyUserConsent() {
        if (PrefManager.getInstance().isUserConsentGiven) {
            treasureClient?.enableEventLogging()
            treasureClient?.let { (it.session.uploader as TreasureUploader).enabled = true }
            treasureClient?.recordUuidKey = "record_uuid"
            treasureClient?.let {
                it.maidKey = "td_maid"
                it.applyKeys()
            }
        } else {
            treasureClient?.stop()
            treasureClient?.let {
                (it.session.uploader as TreasureUploader).enabled =
                    false
            }
            treasureClient?.recordUuidKey = null
            treasureClient?.let {
                it.maidKey = null
                it.setUserIdentifier(null)
                val pendingFlush = it.pendingFlush
                if (pendingFlush != null) {
                    pendingFlush.cancel(true)
                    it.pendingFlush = null
                }
            }
        }
    }

    fun addUserProperties(properties: HashMap<String, Any?>) {
        // Only the identifying fields depend on consent; loyalty membership, user type, language,
        // login state, country and the consent flag itself are sent either way.
        val enableEvent = PrefManager.getInstance().isUserConsentGiven
        val userDetails = HashMap<String, Any?>()
        val languageCode =
            LanguageHelper.getLanguageCode()
        // Makes sure the singleton has been created
        LocaleManager2.getInstance()

        // Only a code equal to "En", in any letter case, counts as English; every other code is
        // reported as Arabic.
        val selectedLanguage = if (languageCode.equals(
                "En",
                ignoreCase = true
            )
        ) "English" else "Arabic"
        userDetails["user_id"] =
            if (enableEvent) PrefManager.getInstance().getUserId() else ""
        userDetails["phone_number"] =
            if (enableEvent) PrefManager.getInstance().getUserPhone() else ""
        userDetails["email_address"] =
            if (enableEvent) PrefManager.getInstance()
                .getUserEmail().lowercase().trim() else ""
        userDetails["external_device_id"] =
            if (enableEvent) PrefManager.getInstance().getUserId() else ""
        userDetails["device_id"] = if (enableEvent) deviceId else ""
        userDetails["is_loyalty_member"] = PrefManager.getInstance().preferences
            .getBoolean("IS_PELROLIA_USER", false)
        val userType =
            if (ConfigSyncManager.getInstance().prefManager.isRegistered && ConfigSyncManager.getInstance().prefManager.userType == 0
            ) "Registered"
            else "Guest"
        userDetails["user_type"] = userType
        userDetails["select_language"] = selectedLanguage
        userDetails["logged_in"] =
            PrefManager.getInstance().preferences.getBoolean("IS_LOGGED_IN", false)
        userDetails["select_country"] = PrefManager.getInstance().getCountryName()
        userDetails["user_consent"] = PrefManager.getInstance().isUserConsentGiven
        properties["external_device_id"] =
            if (enableEvent) PrefManager.getInstance()
                .getUserId()!! else ""

        properties["user_details"] = userDetails
    }

    /**
     * Each identity key is the uppercased country name, then "~", then a value, passed to the
     * library join helpers, and all keys are sent empty without consent. The email is lowercased
     * and trimmed. The phone key joins the stored phone code and the number without trimming. The
     * user id gets "~ACME~", and the device key gets "~TD~" with the client's record UUID. The
     * email, phone and user-id keys are empty when their source is null or empty.
     */
    fun addIdentityProperties(properties: HashMap<String, Any?>) {
        val enableEvent = PrefManager.getInstance().isUserConsentGiven
        val countryCode = PrefManager.getInstance().getCountryName().uppercase()
        val emailKey: String
        var email = PrefManager.getInstance().getUserEmail()
        emailKey = if (!email.isNullOrEmpty()) {
            email = email.lowercase()
            StringConcat.join(countryCode, "~", email.trim())
        } else {
            ""
        }
        val phoneKey: String
        var phone = PrefManager.getInstance().getUserPhone()
        phoneKey = if (!phone.isNullOrEmpty()) {
            phone = TextJoiner.join(
                countryCode, "~",
                PrefManager.getInstance().getUserPhoneCode(), phone
            )
            phone
        } else {
            ""
        }
        val posKey: String
        var posId = PrefManager.getInstance().getUserId()
        posKey = if (!posId.isNullOrEmpty()) {
            posId = StringConcat.join(countryCode, "~ACME~", posId)
            posId
        } else {
            ""
        }
        val aidKey = StringConcat.join(countryCode, "~TD~", treasureClient?.recordUuid)
        properties["td_email_address_key"] = if (enableEvent) emailKey else ""
        properties["td_phone_number_key"] = if (enableEvent) phoneKey else ""
        properties["td_adp_user_id_key"] = if (enableEvent) posKey else ""
        properties["td_app_device_id_key"] = if (enableEvent) aidKey else ""
        properties["td_maid_key"] = if (enableEvent) advertisingId else ""
    }

    /**
     * Runs initialize first, so a flush also builds the client when the feature has just been
     * turned on, and it does nothing while the feature is off.
     */
    fun flushEvents() {
        initialize()
        if (initialized) {
            treasureClient?.flush(FlushRequest(null, 5))
        }
    }
}
