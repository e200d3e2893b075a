/*
 * Pushes the upstream JSON into the local store when the cache sync runs, and logs any Throwable
 * with the account id instead of letting it escape.
 */
package lib.common.shared.support.core.internal

import android.content.Context

import org.json.JSONObject

class LocalCacheSyncer(val localDataStore: LocalStore, val logger: AppLogger, val accountId:String) :CacheSyncTask(){

    override fun syncLocalCache(jsonObject: JSONObject?, localPackageName: String?, context: Context?) {
        try {
            localDataStore.syncFromUpstream(context, jsonObject)
        } catch (throwable: Throwable) {
            (logger as com.clevertap.android.sdk.a).p(accountId, "Failed to sync local cache with upstream", throwable)
        }
    }
}
