/*
 * Runs as a Callable that creates, once each, the CleverTap stores kept in StoreHolder. It makes a
 * local store keyed by account id and, only when a device id is available, a shared store and a
 * device store. Each newly made shared or device store is also appended to the task queue's list,
 * and creating the shared store reloads the in-app evaluation manager's id lists from its
 * preferences. Stores that already exist are left as they are, so a repeat call only fills what is
 * still null.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.clevertap.android.sdk.cryption.CryptHandler
import org.json.JSONArray
import org.json.JSONException
import java.util.concurrent.Callable

class CleverTapStoreInitializer(
   val storeHolder: StoreHolder,
   val storeFactory: StoreFactory,
   val context: Context,
   val config: CleverTapInstanceConfig,
   val deviceData: DeviceDataHolder,
   val cryptHandler: CryptHandler?,
   val deviceIdProvider: DeviceIdProvider,
   val evaluationManager: com.clevertap.android.sdk.inapp.evaluation.a,
   val taskQueue: TaskQueue
) : Callable<Void> {

    @Throws(JSONException::class)
    override fun call(): Void? {
        if (storeHolder.localStore == null) {
            val key = StoreFactory.buildKey(
                4,
                config.accountId, ""
            )
            val sp = StoreFactory.createStore(context, key)
            storeHolder.localStore = LocalStore2(sp)
        }
        val id = deviceData.deviceIdProvider
        // The provider and its id must both be non-null; without them neither the shared store nor
        // the device store is made, though the local store still is.
        if (id != null && id.deviceId() != null) {
            if (storeHolder.sharedStore == null) {
                val sharedStore = StoreFactory.createSharedStore(
                    context, cryptHandler, deviceIdProvider.deviceId(), config.accountId
                )
                storeHolder.sharedStore = sharedStore
                // Reload the evaluated server-side and suppressed client-side in-app ids from the store.
                val inAppStore = evaluationManager.d.sharedStore
                if (inAppStore != null) {
                    val preferences = inAppStore.preferences
                    // A missing or blank value gives an empty array; entries that are not numbers
                    // are skipped, and malformed JSON throws JSONException out of call.
                    val evaluatedJson = preferences.readString("evaluated_ss", "")
                    val evaluatedArray = if (evaluatedJson != null && !evaluatedJson.isBlank()) JSONArray(evaluatedJson) else JSONArray()
                    val evaluatedIds = ArrayList<Number>()
                    for (index in 0 until evaluatedArray.length()) {
                        val item = evaluatedArray.get(index)
                        if (item is Number) {
                            evaluatedIds.add(item)
                        }
                    }
                    evaluationManager.e = evaluatedIds.map { it.toLong() } as MutableList<Long>
                    val suppressedJson = preferences.readString("suppressed_ss", "")
                    evaluationManager.f = JsonUtils.listFromJson(
                        if (suppressedJson != null && !suppressedJson.isBlank()) JSONArray(suppressedJson) else JSONArray()
                    )
                }
                taskQueue.tasks.add(sharedStore)
            }
            if (storeHolder.deviceStore == null) {
                val deviceStore = DeviceStore(
                    StoreFactory.createStore(
                        context, StoreFactory.buildKey(
                            2,
                            deviceIdProvider.deviceId(), config.accountId
                        )
                    )
                )
                storeHolder.deviceStore = deviceStore
                taskQueue.tasks.add(deviceStore)
            }
        }
        // Always null, since a Callable<Void> has no value to return.
        return null
    }
}
