package lib.common.shared.support.core.internal

import android.os.Handler
import android.os.Looper
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.components.ComponentContainer
import com.google.firebase.FirebaseApp

class CheckoutPresenter {

    // Core Variables
    var listener: CheckoutListener? = null
    var componentContainer: ComponentContainer? = null
    var firestore: FirebaseFirestore? = null
    lateinit var listenerRegistration: ListenerRegistration
    /** Which screen uses the helper (1: checkout) and the Firebase app its Firestore belongs to. */
    var mode = 0
    var firebaseApp: FirebaseApp? = null

    // Timeout & Retry Logic
    var waitHandler: Handler? = null
    var retryHandler: Handler? = null
    var retryRunnable: Runnable? = null
    var retryCount = 0
    var maxRetries = 0
    var waitrunnable: Runnable? = null

    fun removeSnapshotListener() {
        // Reading a lateinit property before assignment throws, hence the check.
        if (this::listenerRegistration.isInitialized) {
            listenerRegistration.remove()
        }
    }

    fun removeWaitCallback() {
        val runnable = waitrunnable ?: return
        waitHandler?.removeCallbacks(runnable)
    }

    fun removeRetryCallback() {
        val handler = retryHandler
        if (handler != null) {
            val runnable = retryRunnable
            if (runnable != null) {
                handler.removeCallbacks(runnable)
            }
        }
    }

    // Gives up once the retry limit is reached, else retries after the given delay in seconds
    fun scheduleRetry(delaySeconds: Long) {
        // A pending retry is cancelled first, so repeated calls leave at most one queued.
        removeSnapshotListener()
        removeRetryCallback()
        // The check is an exact match, so with maxRetries left at 0 the first call already gives
        // up.
        if (maxRetries == retryCount) {
            // Giving up: the loader goes and the checkout says something went wrong, as the web order's retry does past its limit.
            listener?.let { (it as CheckOutFragment).showSomethingWentWrong() }
        } else {
            val handler = retryHandler
            if (handler != null) {
                val runnable = retryRunnable
                if (runnable != null) {
                    // Seconds to milliseconds, e.g. 3 gives 3000.
                    handler.postDelayed(runnable, delaySeconds * 1000)
                    return
                }
            }
            // The first retry creates a main-thread handler whose runnable counts the attempt and
            // asks the server again. Later calls repost that same runnable.
            val newHandler = Handler(Looper.getMainLooper())
            retryHandler = newHandler
            val newRunnable = Runnable {
                retryCount++
                (listener as? CheckOutFragment)?.retryNoonpayOrder()
            }
            retryRunnable = newRunnable
            newHandler.postDelayed(newRunnable, delaySeconds * 1000)
        }
    }

}
