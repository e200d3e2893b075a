/*
 * Runs one of seven small tasks chosen by kind, casting target and argument to the types that task
 * needs. Kinds 0 to 5 each have their own branch, and any other value goes to the last branch. A
 * kind paired with the wrong objects fails with ClassCastException only when run() executes, not
 * when the runnable is built.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.google.android.datatransport.Priority
import java.util.concurrent.CountDownLatch

/**
 * A Runnable that runs one of several small actions, selected by [kind], on [target] with [argument].
 */
class ActionRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                (target as com.google.android.exoplayer2.audio.a.a_2).b.l(argument as String)
            }

            // The completion message is logged only when verbose logging is enabled for the
            // FragmentManager tag. The transition effect is then handed to the operation either
            // way.
            1 -> {
                val operation = target as SpecialEffectsController.Operation
                val transitionEffect = argument as DefaultSpecialEffectsController.TransitionEffect
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "Transition for operation $operation has completed")
                }
                operation.c(transitionEffect)
            }
            2 -> {
                (target as GrpcChannelHolder).accept(argument as ChannelEvent.Update)
            }
            // This branch is skipped entirely while CrashGuard reports the class as crashing. Any
            // Throwable from the call goes to CrashGuard instead of propagating to the thread
            // running this runnable.
            3 -> {
                val size = target as InAppPurchaseUtils.BillingClientVersion
                val context = argument as Context
                if (CrashGuard.isObjectCrashing(com.facebook.appevents.iap.b::class.java)) {
                    return
                }
                try {
                    com.facebook.appevents.iap.b.a.a(size, context.packageName)
                } catch (th: Throwable) {
                    CrashGuard.handleThrowable(th, com.facebook.appevents.iap.b::class.java)
                }
            }
            // Views that are not an EditText are ignored. Failures are reported to CrashGuard in
            // the same way as kind 3.
            4 -> {
                val changedView = target as View
                val eventObserver = argument as EditTextMetadataObserver
                if (CrashGuard.isObjectCrashing(EditTextMetadataObserver::class.java)) {
                    return
                }
                try {
                    if (changedView is EditText) {
                        eventObserver.processEditText(changedView)
                    }
                } catch (th2: Throwable) {
                    CrashGuard.handleThrowable(th2, EditTextMetadataObserver::class.java)
                }
            }
            // Forces one upload at HIGHEST priority, but only for a DefaultTransport; other
            // transports get a warning and no upload.
            5 -> {
                val sender = target as CrashReportQueue

                try {
                    val transport = sender.transport
                    val priority = Priority.HIGHEST

                    // The transport context is copied with the new priority before the upload is
                    // started.
                    if (transport is DefaultTransport<*>) {
                        val transportContext = transport.transportContext.withPriority(priority)
                        TransportRunner.getInstance().uploader.upload(transportContext, 1)
                    } else {
                        val logTag = "TRuntime." + "ForcedSender"
                        val isLoggable = Log.isLoggable(logTag, Log.WARN)
                        val messageFormat = "Expected instance of `TransportImpl`, got `%s`."

                        if (isLoggable) {
                            Log.w(logTag, String.format(messageFormat, transport))
                        }
                    }
                } catch (e: Exception) {
                    // Sending is best effort; the latch is released either way.
                }

                (argument as CountDownLatch).countDown()
            }
            else -> {
                // This branch handles every kind outside 0 to 5, including negative values.
                val error = target as VideoEventListener.EventDispatcher
                val sequence = argument as DecoderStats
                // Waits for any update of the counters that is still in progress.
                synchronized(sequence) { }
                error.listener.onVideoDisabled(sequence)
            }
        }
    }
}
