/*
 * Wraps a view's touch handling so a bound event is logged each time a finger lifts, while the
 * listener the view had before still decides whether the touch is consumed. Both views are held
 * weakly, so logging stops once either one is collected. The earlier listener is looked up only
 * once, at construction.
 */
package lib.common.shared.support.core.internal

import android.view.MotionEvent
import android.view.View
import com.facebook.appevents.codeless.internal.EventBinding
import java.lang.ref.WeakReference

object TouchListeners {
    @JvmField
    val zeroValue = 0

    class BoundTouchListener(
        val binding: EventBinding,
        hostView: View,
        rootView: View
    ) :
        View.OnTouchListener {
        val targetRef: WeakReference<View>
        val hostRef: WeakReference<View>
        val delegate: View.OnTouchListener?
        val enabled: Boolean = true

        // Logs the bound event on ACTION_UP; the result comes from the listener the view had before.
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            val hostView = hostRef.get()
            val rootView = targetRef.get()

            if (hostView != null && rootView != null) {
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    BindingEventLogger.log(binding, hostView, rootView)
                }
            }

            // Returns false when no earlier listener existed, so the touch is then never consumed
            // here.
            return delegate != null && delegate.onTouch(view, motionEvent)
        }

        init {
            targetRef = WeakReference(rootView)
            hostRef = WeakReference(hostView)
            delegate = ViewListenerFinder.getExistingListener(rootView)
        }
    }
}
