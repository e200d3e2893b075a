/*
 * Runs one of three jobs, chosen by kind. Kind 0 runs a Callable and completes a
 * TaskCompletionSource with its result or exception. Kind 1 hands a supplier to a ResultBuffer
 * under that buffer's lock. Any other kind acts on a LoginButton, guarded by CrashGuard. target
 * and argument are cast per kind, so a mismatched pair throws ClassCastException.
 */
package lib.common.shared.support.core.internal

import com.facebook.login.widget.LoginButton
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Callable

class DispatchRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                // The cast to Any? lets any result type be stored; waiters get exactly what the
                // Callable returned, null included.
                val source = this.target as TaskCompletionSource<Any?>
                val worker = this.argument as Callable<Any?>
                try {
                    val result = worker.call()
                    source.setResult(result)
                } catch (e: Exception) {
                    // The failure reaches waiters through the task alone; nothing is rethrown
                    // on the executor's thread.
                    source.setException(e)
                }
            }
            1 -> {
                val store = this.target as ResultBuffer
                val piece = this.argument as ResultSupplier
                // Checking results and changing either list under the buffer's own monitor means a
                // piece is either queued or evaluated, never both or neither, when other threads
                // lock the same buffer.
                synchronized(store) {
                    val results = store.results
                    // While results is null the supplier is only queued, not run; once results
                    // exists it is run at once and its value appended.
                    if (results == null) {
                        store.pending.add(piece)
                    } else {
                        val res = piece.get()
                        results.add(res)
                    }
                }
            }
            else -> {
                val y = LoginButton.y
                var shouldShow = true
                val loginButton = this.target as LoginButton
                // When CrashGuard already reports this button as crashing, the run does nothing.
                if (!CrashGuard.isCrashing(loginButton)) {
                    // A null argument ends the run without touching the button.
                    val settings = this.argument as com.facebook.internal.f? ?: return
                    try {
                        // shouldShow stays true only when settings.c is true and the button's
                        // visibility is 0 (View.VISIBLE); otherwise the method returns without
                        // calling h.
                        if (!settings.c || loginButton.getVisibility() != 0) {
                            shouldShow = false
                        }
                        if (shouldShow) {
                            loginButton.h(settings.b)
                            return
                        }
                        return
                    } catch (throwable: Throwable) {
                        // Any Throwable, errors included, is passed to CrashGuard with the button
                        // rather than escaping the runnable.
                        CrashGuard.handleThrowable(throwable, loginButton)
                        return
                    }
                }
            }
        }
    }
}
