/*
 * Uses two untyped fields whose required types depend on the method. convert needs a Gson and a
 * TypeAdapter. addInApps and getInAppArray treat the same fields as a CleverTapInstanceConfig and
 * a StoreHolder. getInAppArray loads the stored queue lazily and caches it on the store, and
 * addInApps appends to that cached array before persisting it.
 */
package lib.common.shared.support.core.internal

import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import okhttp3.ResponseBody
import org.json.JSONArray
import java.io.IOException

class InAppQueue(
    val _inAppConfig : Any,
    val _inAppHolder : Any
)  : ResponseConverter {

    @Throws(IOException::class)
    override fun convert(inApp: Any?): Any? {
        val responseBody = inApp as ResponseBody
        val jsonReader = (_inAppConfig as Gson).newJsonReader(responseBody.charStream())
        try {
            val result = (_inAppHolder as TypeAdapter<*>).read(jsonReader)
            // Any token left after the first value, for example a second object, is rejected
            // rather than ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return result
        } finally {
            // The body is closed on both success and failure.
            responseBody.close()
        }
    }

    @Synchronized
    fun addInApps(jsonInApps: JSONArray) {
        // This is the cached instance itself, so the appends below also change the cache before
        // storeInApps runs.
        val oldInApps = getInAppArray()
        for (i in 0 until jsonInApps.length()) {
            // A malformed element is logged and skipped. The remaining elements are still
            // appended.
            try {
                val inApp = jsonInApps.getJSONObject(i)
                oldInApps.put(inApp)
            } catch (e: Exception) {
                (_inAppConfig as CleverTapInstanceConfig?)?.let {
                    com.clevertap.android.sdk.a.b(
                        it.a_4,
                        "InAppController: Malformed InApp notification: " + e.message
                    )
                }
            }
        }
        (_inAppHolder as StoreHolder?)?.let {
            it.inAppStore?.storeInApps(oldInApps)
        }
    }

    fun getInAppArray(): JSONArray {
        val storeHolder = (_inAppHolder as StoreHolder?)?.let { it }
        val currentlySavedInApps = storeHolder?.inAppStore
        // With no holder or store, a fresh empty array is returned and nothing is cached.
        // Additions made to it are then lost.
        if (currentlySavedInApps == null) {
            return JSONArray()
        }
        var inAppQueue: JSONArray? = currentlySavedInApps.cachedInApps
        if (inAppQueue == null) {
            // A missing or blank "inApp" value yields an empty array. Otherwise the value is
            // passed through the crypt handler and parsed, and a JSONException from invalid text
            // propagates. The result is cached, so the preference is read once.
            inAppQueue = currentlySavedInApps.preferences.getString("inApp", "")?.let {
                if (!StringUtils2.isBlank(it)) {
                    val decrypted = currentlySavedInApps.cryptHandler.b.b(it, currentlySavedInApps.cryptHandler.c_3)
                    JSONArray(decrypted)
                } else {
                    JSONArray()
                }
            } ?: JSONArray()
            currentlySavedInApps.cachedInApps = inAppQueue
        }
        return inAppQueue
    }

}
