package lib.common.shared.support.core.internal

import com.torlevex.notificationcenter.ui.customviews.AppInboxView

/**
 * The delayed removal of an inbox message (_type 1: first is the AppInboxView, second the message
 * id). The other types were library internals (a Firestore stream closing, a task queue, the push
 * token, the Facebook login button's settings) that the app never constructs; they are left out.
 */
class MessageRemovalTask(
    @JvmField val _type: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {

    override fun run() {
        if (_type == 1) {
            val inboxView = first as AppInboxView
            val messageId = second as String
            val onInboxMessageClickListener: OnInboxMessageClickListener? = inboxView.listener
            // Without a listener, the delete request is dropped.
            if (onInboxMessageClickListener != null) {
                onInboxMessageClickListener.onMessageDeleteRequested(messageId)
            }
        }
    }
}
