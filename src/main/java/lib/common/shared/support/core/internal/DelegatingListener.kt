/*
 * Lets one stored object serve several callback interfaces. Each callback casts value to the type
 * it needs, so an instance only works for the callback that matches what it was built with, and
 * any other callback fails with ClassCastException. The callbacks cover four cases: queueing or
 * forwarding breadcrumb handlers on a proxy, handing a native component to a proxy, reacting to
 * location-settings failures, and forwarding accept to a function.
 */
package lib.common.shared.support.core.internal

import android.app.Activity
import android.content.IntentSender
import android.util.Log
import android.widget.Toast
import com.sydevan.gms.location.LocationUtils
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import io.reactivex.functions.Consumer
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent

internal class DelegatingListener(
    @JvmField val value: Any
) :
    BreadcrumbSource,
    Deferred.DeferredHandler,
    com.google.android.exoplayer2.k.e,
    OnFailureListener,
    Consumer<Any?>

{
    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler?) {
        val proxy = value as BreadcrumbProxy
        synchronized(proxy) {
            // Handlers registered while disabled are kept for a later source.
            if (proxy.source is DisabledBreadcrumbSource) {
                proxy.pendingHandlers.add(handler)
            }
            // This runs in both cases, under the proxy's lock, so a queued handler is also given
            // to the current disabled source.
            proxy.source.registerBreadcrumbHandler(handler)
        }
    }

    override fun accept(unused: Any?) {
        (value as Function1<Any?, Any?>).invoke(unused)
    }

    override fun onComponentReady(container: ComponentSupplier) {
        val proxy = value as NativeComponentProxy
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        val component = container.get() as CrashlyticsNativeComponent
        proxy.availableComponent.set(component)
    }

    override fun onFailure(e: Exception) {
        val locationUtils = value as LocationUtils
        // This cast assumes the failure is an ApiException. A status of 6 attempts a resolution,
        // 8502 shows a long toast, and every other status is ignored.
        val statusCode = (e as ApiException).statusCode
        val context = locationUtils.context
        if (statusCode != 6) {
            if (statusCode == 8502) {
                Toast.makeText(context, "LOCATION settings are inadequate, and cannot be fixed here. Fix in Settings.", 1)
                    .show()
            }
        } else {
            try {
                if (e is ResolvableApiException) {
                    locationUtils.resolutionListener?.onResolutionRequired()
                    // This needs context to be an Activity. The outcome comes back to that
                    // activity's onActivityResult with request code 9001, and a failed send is
                    // silently ignored.
                    e.startResolutionForResult(context as Activity, 9001)
                }
            } catch (ignored: IntentSender.SendIntentException) {
            }
        }
    }
}
