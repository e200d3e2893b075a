package lib.common.shared.support.core.internal

import com.facebook.FacebookButtonBase
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.login.widget.LoginButton
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.remote.Stream
import com.google.firebase.firestore.util.Logger
import com.google.firebase.messaging.FirebaseMessaging
import com.torlevex.notificationcenter.ui.customviews.AppInboxView
import io.grpc.Status
import java.util.concurrent.Callable

/**
 * One Runnable for several unrelated tasks, chosen by _type. first and second are cast to whatever
 * the branch expects, so a mismatch throws ClassCastException.
 */
class DispatchRunnable7(
    @JvmField val _type: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {

    override fun run() {
        val i = _type
        if (i == 0) {
            val closeListener = first as com.google.firebase.firestore.remote.a.c
            val status = second as Status
            val stream = closeListener.`this$0`
            // Only the log call differs between the two branches. After either one, the stream
            // moves to Error with the server's status.
            if (status.e()) {
                Logger.a(stream.javaClass.simpleName, "(%x) Stream closed.", System.identityHashCode(stream))
            } else {
                Logger.d(stream.javaClass.simpleName, "(%x) Stream closed with status: %s.", System.identityHashCode(stream), status)
            }
            // The stream must already be started; otherwise the assertion fails.
            CoroutineUtils.assertTrue(stream.d(), "Can't handle server close on non-started stream!")
            stream.a(Stream.State.Error, status)
        } else if (i == 1) {
            val inboxView = first as AppInboxView
            val messageId = second as String
            val onInboxMessageClickListener: OnInboxMessageClickListener? = inboxView.listener
            // Without a listener, the delete request is dropped.
            if (onInboxMessageClickListener != null) {
                onInboxMessageClickListener.onMessageDeleteRequested(messageId)
            }
        } else if (i == 2) {
            val callable = first as Callable<*>
            val taskCallback = second as TaskQueue.TaskCallback
            val executorCallback = taskCallback as TaskQueue.ExecutorCallback
            // Exactly one of notifySuccess or notifyFailure reaches the owner queue. Any Exception
            // from the callable goes to notifyFailure.
            try {
                val call = callable.call()
                val taskQueue = executorCallback.owner
                taskQueue.notifySuccess(call)
            } catch (exception: Exception) {
                val taskQueue = executorCallback.owner
                taskQueue.notifyFailure(exception)
            }
        } else if (i == 3) {
            @Suppress("UNCHECKED_CAST")
            val taskCompletionSource = second as TaskCompletionSource<Any?>
            val firebaseMessaging = first as FirebaseMessaging
            try {
                // Exactly one of setResult or setException completes the task.
                taskCompletionSource.setResult(firebaseMessaging.a())
            } catch (exception: Exception) {
                taskCompletionSource.setException(exception)
            }
        } else {
            // Every _type outside 0 to 3 lands here.
            val appId = first as String
            val loginButton: FacebookButtonBase = second as LoginButton
            // Settings are fetched on the calling thread. The button update is then posted to the
            // activity's UI thread.
            val appSettings = FetchedAppSettingsManager.k(appId, false)
            loginButton.activity.runOnUiThread(DispatchRunnable(2, loginButton, appSettings))
        }
    }
}
