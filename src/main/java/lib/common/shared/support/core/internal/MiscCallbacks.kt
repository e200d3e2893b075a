/*
 * Implements several unrelated callbacks in one class, and each works on its own with no state
 * shared between them: a feature check that refreshes the SDK's pending state, a marker click
 * handler, a combiner that pairs two results and a success listener. A string-building helper sits
 * in the companion.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import com.facebook.internal.FeatureManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.tasks.OnSuccessListener
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.dpod.MenuPriceModelListWithProducts
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

class MiscCallbacks : FeatureManager.Callback, GoogleMap.OnMarkerClickListener, LocationTracker.Callback, OnSuccessListener<Any>,
    OnEventListener {
    override fun getValue(context: Context): String {
        val applicationInfo = context.applicationInfo
        // Reports the app's target SDK version as text, or an empty string when there is no
        // applicationInfo.
        return applicationInfo?.let { it.targetSdkVersion.toString() } ?: ""
    }

    override fun combine(first: Any?, second: Any?): Any {
        return MenuPriceModelListWithProducts(first as Result<*>?, second as Result<*>?)
    }

    override fun onCompleted(enabled: Boolean) {
        // Only an enabled feature refreshes the holder, and hasPending then records whether any
        // events or messages remain. A throwable goes to CrashShieldHandler, and the whole block
        // is skipped once the class is flagged as crashing.
        if (enabled) {
            if (!CrashShieldHandler.isObjectCrashing(SdkStateHolder::class.java)) {
                try {
                    SdkStateHolder.refresh()
                    if (SdkStateHolder.pendingEvents.isEmpty() && SdkStateHolder.pendingMessages.isEmpty()) {
                        SdkStateHolder.hasPending = false
                    } else {
                        SdkStateHolder.hasPending = true
                    }
                } catch (th: Throwable) {
                    CrashShieldHandler.handleThrowable(th, SdkStateHolder::class.java)
                }
            }
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Returning true consumes the click, so the map neither moves its camera nor opens the
        // marker's info window.
        return true
    }

    override fun onSuccess(obj: Any?) {
        (obj as io.grpc.c).b()
    }

    companion object {
        @JvmStatic
        fun appendAndBuild(builder: StringBuilder, text: String, suffix: Char): String {
            builder.append(text)
            builder.append(suffix)
            return builder.toString()
        }
    }
}
