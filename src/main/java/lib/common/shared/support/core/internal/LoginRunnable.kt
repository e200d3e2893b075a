/*
 * Runs one of four jobs chosen by kind, casting v, onClickListener and message per kind. Kinds 0
 * and 2 pass a login request and its extras Bundle to a login method handler and, when a Facebook
 * exception is caught, call o again with error details instead of the extras. Kind 1 builds a
 * listen target for a query using the store's next target id. Any other kind puts a metric into a
 * newly built message and reports it with the application process state.
 */
package lib.common.shared.support.core.internal

import android.os.Bundle
import com.facebook.FacebookException
import com.facebook.FacebookRequestError
import com.facebook.FacebookServiceException
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.firebase.firestore.local.QueryPurpose
import com.google.firebase.perf.v1.ApplicationProcessState

// Runs the task selected by kind with the three given arguments.
class LoginRunnable(val v: Any, val kind: Int, val onClickListener: Any, val message: Any) :
    java.lang.Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val customTabLoginMethodHandler = v as CustomTabLoginMethodHandler
                val request = onClickListener as LoginClient.Request
                val extras = message as Bundle
                // Both calls sit inside the try, so an exception from either reports through o
                // with null extras.
                try {
                    customTabLoginMethodHandler.i(request, extras)
                    customTabLoginMethodHandler.o(request, extras, null)
                } catch (e: FacebookException) {
                    customTabLoginMethodHandler.o(request, null, e)
                }
            }

            1 -> {
                val store = v as com.google.firebase.firestore.local.a
                // The current counter value becomes the target id and the counter moves up by two:
                // a value of 7 gives id 7 and leaves 9, so ids from this counter keep one parity.
                val first = store.l.value
                store.l.value = first + 2
                val newListenModel = onClickListener as com.google.firebase.firestore.local.a.a_2
                newListenModel.b = first
                newListenModel.a = ListenTarget(
                    message as com.google.firebase.firestore.core.r, first, store.a_4.T().g(),
                    QueryPurpose.LISTEN
                )
                // The target is assigned just above, so the !! cannot fail here.
                store.i.g(newListenModel.a!!)
            }

            2 -> {
                val nativeAppLoginMethodHandler = v as NativeAppLoginMethodHandler
                val request = onClickListener as LoginClient.Request
                val extras = message as Bundle
                try {
                    nativeAppLoginMethodHandler.i(request, extras)
                    nativeAppLoginMethodHandler.p(request, extras)
                } catch (e: FacebookServiceException) {
                    val requestError: FacebookRequestError = e.requestError
                    nativeAppLoginMethodHandler.o(
                        request,
                        requestError.d,
                        requestError.a(),
                        requestError.b_3.toString()
                    )
                } catch (e: FacebookException) {
                    nativeAppLoginMethodHandler.o(request, null, e.message, null)
                }
            }

            else -> {
                val perfReporter = v as PerfReporter
                val metric = onClickListener as com.google.firebase.perf.v1.i
                val applicationProcessState = message as ApplicationProcessState
                val builder = com.google.firebase.perf.v1.g.R()
                builder.q()
                com.google.firebase.perf.v1.g.N(builder.b_3, metric)
                perfReporter.report(builder, applicationProcessState)
            }
        }
    }
}
