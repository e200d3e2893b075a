/*
 * On connect, converts the binder into a billing service object by calling the named stub's
 * asInterface through InAppBillingInvoker, then stores it in com.facebook.appevents.iap.a.i;
 * disconnects are ignored.
 */
package lib.common.shared.support.core.internal

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class BillingServiceConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        val context = com.facebook.c.a()
        var billingService: Any? = null
        // If CrashGuard has flagged the invoker, or the call throws, null is stored instead.
        if (!CrashGuard.isObjectCrashing(InAppBillingInvoker::class.java)) {
            try {
                billingService = InAppBillingInvoker.invokeMethod(
                    context,
                    "com.android.vending.billing.IInAppBillingService\$Stub",
                    "asInterface",
                    null,
                    arrayOf<Any?>(service)
                )
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(e, InAppBillingInvoker::class.java)
            }
        }
        com.facebook.appevents.iap.a.i = billingService
    }

    override fun onServiceDisconnected(name: ComponentName) = Unit
}
