/*
 * One class with four constructors that reuse two untyped fields, lock and store, for unrelated
 * roles. The roles are: a context with an array of resolved strings, a monitor guarding a map from
 * work ids to start/stop tokens, an install-referrer client with its callback, and a LiveData with
 * a cart host. Each method casts the fields to the type its role expects, so a method called on an
 * instance built by another constructor throws ClassCastException. The referrer path reads the
 * referrer once setup finishes, forwards Facebook-related ones and closes the connection. The cart
 * path saves a validated cart on an IO thread or posts a failure event.
 */
package lib.common.shared.support.core.internal

import io.reactivex.schedulers.Schedulers
import android.content.Context
import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.facebook.FacebookSdk
import com.facebook.internal.InstallReferrerUtil
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.cartModel.CartValidationResModel
import io.reactivex.internal.observers.CallbackCompletableObserver
import java.util.LinkedHashMap
import androidx.lifecycle.MutableLiveData
import io.reactivex.internal.operators.completable.CompletableFromAction
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.StartStopToken
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

class ReferrerAndCartListener : ResponseListener<CartValidationResModel>, InstallReferrerStateListener {
        /**
         * Depending on the constructor this is the token map's monitor, the referrer client, the
         * LiveData or a context.
         */
        val lock: Any
        val store: Any

        constructor(context: Context, vararg sRID: Int) {
            lock = context
            // Resolves every resource id to its string at once, keeping the order, so two ids give
            // a two-element array.
            store = Array<String>(sRID.size) { context.getString(sRID[it]) }
        }

        constructor() {
            // A private monitor, so that only the token methods synchronize on it.
            lock = Any()
            store = LinkedHashMap<WorkGenerationalId, StartStopToken>()
        }

        constructor(client: InstallReferrerClient, callback: InstallReferrerUtil.Callback) {
            lock = client
            store = callback
        }

        /**
         * Note that the roles are swapped here: the host goes into store and the LiveData into
         * lock.
         */
        constructor(host: CartHost, liveValue: MutableLiveData<*>) {
            store = host
            lock = liveValue
        }

        override fun onInstallReferrerServiceDisconnected() {}

        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            // If CrashShield has flagged this object, the whole callback is skipped, including
            // ending the connection.
            if (CrashShieldHandler.isObjectCrashing(this)) {
                return
            }
            val client = lock as InstallReferrerClient
            // In the install-referrer library, response code 0 is InstallReferrerResponse.OK and
            // code 2 is FEATURE_NOT_SUPPORTED.
            if (responseCode == 0) {
                try {
                    val details: ReferrerDetails = try {
                        client.installReferrer
                    } catch (e: RemoteException) {
                        // On RemoteException the connection is ended and the method returns before
                        // the preference flag is written.
                        client.endConnection()
                        return
                    }
                    val referrer: String? = details.installReferrer
                    // The match is a case-sensitive substring check, so "utm_source=facebook" is
                    // forwarded but "Facebook" alone is not.
                    if (referrer != null && (referrer.contains("fb") || referrer.contains("facebook"))) {
                        (store as InstallReferrerUtil.Callback).onReceiveReferrerUrl(referrer)
                    }
                    // The updated flag is written even when no referrer was forwarded.
                    FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE).edit().putBoolean("is_referrer_updated", true).apply()
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, this)
                    return
                }
            } else {
                try {
                    // Any code other than 0 or 2 leaves the flag unwritten.
                    if (responseCode == 2) {
                        FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE).edit().putBoolean("is_referrer_updated", true).apply()
                    }
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, this)
                    return
                }
            }
            // Every path that gets this far ends the connection, and any exception thrown by
            // endConnection is ignored.
            try {
                try {
                    client.endConnection()
                } catch (e: Exception) {
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, this)
            }
        }

        fun contains(id: WorkGenerationalId): Boolean {
            // All four token methods synchronize on the same monitor, so reads and writes of the
            // map never interleave.
            synchronized(lock) {
                return (store as LinkedHashMap<WorkGenerationalId, StartStopToken>).containsKey(id)
            }
        }

        /**
         * Works in two passes, collecting the matches first and removing them afterwards, because
         * removing entries while iterating the map would throw ConcurrentModificationException.
         * Tokens come back in insertion order, and the list is empty when nothing matches.
         */
        fun remove(workSpecId: String): List<StartStopToken> {
            synchronized(lock) {
                val tokens = store as LinkedHashMap<WorkGenerationalId, StartStopToken>
                val matching = LinkedHashMap<WorkGenerationalId, StartStopToken>()
                for ((key, value) in tokens) {
                    if (key.workSpecId == workSpecId) {
                        matching[key] = value
                    }
                }
                for (key in matching.keys) {
                    tokens.remove(key)
                }
                return matching.values.toList()
            }
        }

        fun remove(id: WorkGenerationalId): StartStopToken? {
            synchronized(lock) {
                return (store as LinkedHashMap<WorkGenerationalId, StartStopToken>).remove(id)
            }
        }

        /**
         * Get-or-create: repeated calls with an equal id return the same token for as long as it
         * stays in the map.
         */
        fun tokenFor(id: WorkGenerationalId): StartStopToken {
            synchronized(lock) {
                val tokens = store as LinkedHashMap<WorkGenerationalId, StartStopToken>
                var token = tokens[id]
                if (token == null) {
                    token = StartStopToken(id)
                    tokens[id] = token
                }
                return token
            }
        }

        override fun success(result: Result<CartValidationResModel>?) {
            if (result != null && result.isSuccessful) {
                val host = store as CartHost
                val cartModel = result.data as CartValidationResModel
                val task = io.reactivex.functions.Action { host.saveServerCart(cartModel) }
                // subscribeOn(Schedulers.io()) runs saveServerCart away from the calling thread.
                val completable = CompletableFromAction(task).subscribeOn(Schedulers.io())
                val onComplete = ActionDispatcher(5)
                val onError = ErrorConsumer(2)
                completable.subscribe(CallbackCompletableObserver(onError, onComplete))
            } else {
                // The failure response is wrapped in an Event and posted with setValue, which
                // LiveData requires to be called on the main thread.
                val event = Event(result!!.failureResponse)
                @Suppress("UNCHECKED_CAST")
                (lock as MutableLiveData<Any?>).setValue(event)
            }
        }
    }
