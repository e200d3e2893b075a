/*
 * Keeps at most one global-layout listener per activity, stored in a shared map keyed by the
 * activity's hash code. Attacher.attach creates or reuses the watcher, registers it on the root
 * view's tree observer when its attached flag was false, and runs notifyLayout at once.
 * Attacher.detach removes the map entry and unregisters the watcher if the flag was true. Each
 * layout pass and each notifyLayout call builds a WatcherTask and runs it on the main thread. Most
 * steps first ask ExceptionGuard whether the object is blocked, and hand caught Throwables to
 * ExceptionGuard.handle instead of letting them propagate.
 */
package lib.common.shared.support.core.internal

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class GlobalLayoutWatcher(activity: Activity?) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The activity is held weakly so the watcher does not keep a destroyed activity alive; get()
     * returns null once the activity is collected.
     */
    val activityRef: WeakReference<Activity>
    val handler: Handler
    /**
     * The flag is flipped with getAndSet, so only the call that changes it registers or
     * unregisters the listener; repeated attach or detach calls do nothing.
     */
    val attached: AtomicBoolean

    init {
        activityRef = WeakReference(activity)
        handler = Handler(Looper.getMainLooper())
        attached = AtomicBoolean(false)
    }

    override fun onGlobalLayout() {
        if (ExceptionGuard.isBlocked(this)) {
            return
        }
        try {
            notifyLayout()
        } catch (t: Throwable) {
            ExceptionGuard.handle(t, this)
        }
    }

    // Runs the layout task on the main thread, posting it when called from elsewhere.
    fun notifyLayout() {
        if (ExceptionGuard.isBlocked(this)) {
            return
        }
        try {
            val task = WatcherTask(this, 2)
            // The task runs inline on the main thread and is posted to the main-looper handler
            // otherwise, so it always executes on the main thread.
            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                task.run()
            } else {
                handler.post(task)
            }
        } catch (t: Throwable) {
            ExceptionGuard.handle(t, this)
        }
    }

    object Attacher {
        @JvmStatic
        fun attach(activity: Activity) {
            val activityHashCode = activity.hashCode()
            var map: HashMap<Int, GlobalLayoutWatcher>? = null
            if (!ExceptionGuard.isBlocked(GlobalLayoutWatcher::class.java)) {
                try {
                    map = activities
                } catch (t: Throwable) {
                    ExceptionGuard.handle(t, GlobalLayoutWatcher::class.java)
                }
            }
            var watcher = map!![activityHashCode]
            if (watcher == null) {
                watcher = GlobalLayoutWatcher(activity)
                map[activityHashCode] = watcher
            }
            if (!ExceptionGuard.isBlocked(GlobalLayoutWatcher::class.java)) {
                try {
                    if (!ExceptionGuard.isBlocked(watcher)) {
                        try {
                            // The flag is set even when no root view exists or its observer is no
                            // longer alive, so a later attach for the same activity will not try
                            // again.
                            if (!watcher.attached.getAndSet(true)) {
                                val view: View? = ActivityViews.getRootView(watcher.activityRef.get())
                                if (view != null) {
                                    val viewTreeObserver = view.viewTreeObserver
                                    if (viewTreeObserver.isAlive) {
                                        viewTreeObserver.addOnGlobalLayoutListener(watcher)
                                        // Runs the task once right away instead of waiting for the
                                        // next layout pass.
                                        watcher.notifyLayout()
                                    }
                                }
                            }
                        } catch (t: Throwable) {
                            ExceptionGuard.handle(t, watcher)
                        }
                    }
                } catch (t: Throwable) {
                    ExceptionGuard.handle(t, GlobalLayoutWatcher::class.java)
                }
            }
        }

        @JvmStatic
        fun detach(activity: Activity) {
            val activityHashCode = activity.hashCode()
            var map: HashMap<Int, GlobalLayoutWatcher>? = null
            if (!ExceptionGuard.isBlocked(GlobalLayoutWatcher::class.java)) {
                try {
                    map = activities
                } catch (t: Throwable) {
                    ExceptionGuard.handle(t, GlobalLayoutWatcher::class.java)
                }
            }
            // Removing the entry first means a later attach builds a new watcher.
            val watcher = map!!.remove(activityHashCode)
            if (watcher != null && !ExceptionGuard.isBlocked(GlobalLayoutWatcher::class.java)) {
                try {
                    if (!ExceptionGuard.isBlocked(watcher)) {
                        try {
                            // getAndSet(false) unregisters only a watcher that attach actually
                            // marked as attached.
                            if (watcher.attached.getAndSet(false)) {
                                val view: View? = ActivityViews.getRootView(watcher.activityRef.get())
                                if (view != null) {
                                    val viewTreeObserver = view.viewTreeObserver
                                    if (viewTreeObserver.isAlive) {
                                        viewTreeObserver.removeOnGlobalLayoutListener(watcher)
                                    }
                                }
                            }
                        } catch (t: Throwable) {
                            ExceptionGuard.handle(t, watcher)
                        }
                    }
                } catch (t: Throwable) {
                    ExceptionGuard.handle(t, GlobalLayoutWatcher::class.java)
                }
            }
        }
    }

    /**
     * A plain HashMap with no locking, shared by all activities for as long as the class is
     * loaded.
     */
    companion object {
        // Watchers keyed by the activity's hash code.
        val activities: HashMap<Int, GlobalLayoutWatcher> = HashMap()
    }
}
