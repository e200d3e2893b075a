/*
 * Runs one of three deferred actions picked by caseId, casting owner, firstArg and secondArg to
 * the types that case needs. Case 0 hands a Rect and View to
 * TransitionHelper.computeBoundsOnScreen, and case 1 calls GaugeManager.a. Any other id builds a
 * proxy and calls InAppPurchaseUtils.d under CrashGuard checks.
 */
package lib.common.shared.support.core.internal

import android.graphics.Rect
import android.view.View
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.google.firebase.perf.session.gauges.GaugeManager
import com.google.firebase.perf.v1.ApplicationProcessState
import java.lang.reflect.Proxy

class DispatchRunnable2(
    @JvmField val owner: Any?,
    @JvmField val caseId: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?
) :Runnable {
    override fun run() {
        // If caseId does not match the argument types, the casts throw ClassCastException.
        when (caseId) {
            0 -> TransitionHelper.computeBoundsOnScreen(secondArg as Rect, firstArg as View)
            1 -> GaugeManager.a(owner as GaugeManager, firstArg as String, secondArg as ApplicationProcessState)
            else -> {
                val billingWrapper = owner as com.facebook.appevents.iap.d
                val productType = firstArg as InAppPurchaseUtils.IAPProductType
                val completionHandler = secondArg as Runnable
                // If the class is flagged as crashing, this branch returns at once, so
                // completionHandler is never passed on.
                if (CrashGuard.isObjectCrashing(com.facebook.appevents.iap.d::class.java)) return
                try {
                    // The proxy implements the single interface given and routes its calls to the
                    // handler built from productType and completionHandler.
                    val billingListener = Proxy.newProxyInstance(
                        billingWrapper.f.getClassLoader(),
                        arrayOf<Class<*>>(billingWrapper.f),
                        billingWrapper.c(productType, completionHandler)
                    )
                    // billingClient stays null if the wrapper is flagged or reading it throws, and
                    // InAppPurchaseUtils.d still runs with null.
                    var billingClient: Any? = null
                    if (!CrashGuard.isObjectCrashing(billingWrapper)) {
                        try {
                            billingClient = billingWrapper.a_4
                        } catch (e: Throwable) {
                            CrashGuard.handleThrowable(e, billingWrapper)
                        }
                    }
                    InAppPurchaseUtils.d(
                        billingWrapper.b_3, billingClient, billingWrapper.j,
                        productType.type, billingListener
                    )
                } catch (localThrowable: Throwable) {
                    CrashGuard.handleThrowable(localThrowable, com.facebook.appevents.iap.d::class.java)
                }
                return
            }
        }
    }
}
