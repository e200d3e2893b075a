/*
 * Runs one of four deferred actions, with the integer variant picking the branch in run. Target
 * and argument are cast to the types that branch expects, so a mismatched pair throws
 * ClassCastException only when run executes. Variants 1 and 3 skip their call while
 * CrashShieldHandler marks the class as crashing, and they pass any throwable to it rather than
 * propagating it.
 */
package lib.common.shared.support.core.internal

import android.os.Bundle
import com.facebook.appevents.AppEvent
import com.facebook.appevents.gps.ara.GpsAraTriggersManager
import com.facebook.login.h
import com.google.firebase.crashlytics.internal.common.d
import com.pelrolia.sdk.presentation.pelrolia_home.ui.HomeLoyaltyFragment
import kotlin.jvm.internal.Ref
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/** Runnable that runs one of several deferred tasks, chosen by [variant]. */
class TaskRunnable3(
    @JvmField val variant: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    /**
     * Fixes variant to 1 and reverses the order, so the event becomes target and the application
     * id becomes argument.
     */
    constructor(applicationId: String, event: AppEvent) : this(1, event, applicationId)

    override fun run() {
        when (variant) {
            0 -> {
                val crashlyticsTarget = target as d
                val key = argument as String
                // Variant 0 passes the key with false, and no crash shielding wraps this call.
                crashlyticsTarget.c(key, false)
            }
            1 -> {
                val applicationId = argument as String
                val event = target as AppEvent

                if (!CrashShieldHandler.isObjectCrashing(GpsAraTriggersManager::class.java)) {
                    try {
                        GpsAraTriggersManager.a_4.c(applicationId, event)
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, GpsAraTriggersManager::class.java)
                    }
                }
            }
            2 -> {
                val fragment = target as HomeLoyaltyFragment
                val offset = argument as Ref.FloatRef

                // Variant 2 hands the fragment and the float holder to the fragment's static
                // lambda helper.
                HomeLoyaltyFragment.`scrollToUnlockedReward$lambda$5`(fragment, offset)
            }
            else -> {
                // Any variant other than 0, 1 or 2 lands here, so an unexpected value fails on
                // these casts.
                val login = target as h
                val bundle = argument as Bundle

                if (!CrashShieldHandler.isObjectCrashing(h::class.java)) {
                    try {
                        login.b.a(bundle, "fb_mobile_login_heartbeat")
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, h::class.java)
                    }
                }
            }
        }
    }
}
