/*
 * Wraps one of eight unrelated actions as a Runnable so it can be posted. The action is chosen by
 * kind, and target is cast to the class that action needs. A mismatched target fails with a
 * ClassCastException when run. Kinds outside 0 to 6 fall through to the delayed-start branch.
 */
package lib.common.shared.support.core.internal

import androidx.work.CoroutineWorker
import androidx.work.impl.utils.futures.AbstractFuture
import com.sydevan.me.amrLogin.model.OTPVerificationAmrFragment
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.material.search.SearchView
import com.google.firebase.firestore.remote.Stream

// Runs one of several posted actions, selected by kind.
class StateRunnable(target : Any, kind: Int) : Runnable {
    val kind : Int
    val target : Any
    init {
        this.kind = kind
        this.target = target
    }
    override fun run() {
        when (kind) {
            0-> {
                val stream = this.target as com.google.firebase.firestore.remote.a
                // The state is required to still be Backoff. It moves to Initial before the
                // restart, and afterwards the started check must hold.
                CoroutineUtils.assertTrue(
                    stream.i == Stream.State.Backoff,
                    "State should still be backoff but was %s",
                    stream.i
                )
                stream.i = Stream.State.Initial
                stream.g()
                CoroutineUtils.assertTrue(stream.d(), "Stream should have started")
            }
            1-> {
                val worker = this.target as CoroutineWorker

                if (worker.b.a is AbstractFuture.b) {
                    worker.a.cancel(null)
                }
            }
            2-> {
                val reference = this.target as DefaultDrmSessionManager.d
                // The boolean checked here is set at the end of the block, so running this same
                // target a second time does nothing.
                if (!reference.c) {
                    val session: DrmSession? = reference.b
                    session?.b(reference.a)
                    reference.`this$0`.o.remove(reference)
                    reference.c = true
                }
            }
            3-> {
                val installations = this.target as com.google.firebase.installations.a
                installations.b()
            }
            4-> {
                val retryCounter = this.target as RetryCounter
                // The count is incremented before the comparison and even when the retry is
                // skipped. With maxRetries 3, runs one to three retry and the fourth reaches 4 and
                // stops. A null listener still consumes an attempt.
                if (++retryCounter.retryCount <= retryCounter.maxRetries) {
                    retryCounter.listener?.let { (it as CheckOutFragment).retryNoonpayOrder() }
                }
            }
            5-> {
                val fragment = this.target as OTPVerificationAmrFragment
                fragment.showWrongOtpError()
            }

            6-> {
                val searchView = this.target as SearchView
                searchView.k()
            }
            else->{
                // Starts the task and then reposts delayedAction for 2000 ms later, so this
                // repeats as long as that action keeps posting this branch.
                val starter = this.target as DelayedStarter
                starter.task.start()
                starter.scheduleAfter(starter.delayedAction, 2000L)
            }
        }

    }

}
