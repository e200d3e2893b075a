/*
 * Carries a kind code and two untyped slots that are cast differently for each kind. Kind 0 passes
 * a Bundle and an event name through com.facebook.appevents.e unless CrashGuard has flagged
 * InternalAppEvents. Any other kind runs a Runnable and reports the outcome to the controller's
 * executor.
 */
package lib.common.shared.support.core.internal

import android.os.Bundle

class EventDispatchRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val eventName = target as String
                val params = payload as Bundle
                if (CrashGuard.isCrashing(InternalAppEvents::class.java)) return
                try {
                    com.facebook.appevents.e(com.facebook.c.a(), null).d(params, eventName)
                } catch (t: Throwable) {
                    CrashGuard.handleThrowable(t, InternalAppEvents::class.java)
                }
            }
            else -> {
                val task = target as Runnable
                val callback = payload as TaskController
                // Only Exception is caught and forwarded through setException; an Error thrown by
                // the task propagates.
                try {
                    task.run()
                    (callback as ExecutorController).executor.setResult(null)
                } catch (e: Exception) {
                    (callback as ExecutorController).executor.setException(e)
                }
            }
        }
    }
}
