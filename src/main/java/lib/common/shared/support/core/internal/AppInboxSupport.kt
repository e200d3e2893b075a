package lib.common.shared.support.core.internal

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.clevertap.android.sdk.CTInboxListener
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.sydevan.me.App
import com.torlevex.notificationcenter.enums.EventServiceType
import com.torlevex.notificationcenter.ui.customviews.AppInboxView
import java.util.concurrent.TimeUnit
import java.util.function.IntPredicate

/** What the inbox screen reports to whoever shows it (the inbox fragment). */
interface OnInboxMessageClickListener {
    fun closeInbox()
    fun onMessageOpened(messageId: String?)
    fun onMessageViewed(messageId: String?)
    fun onMessageSelected(messageId: String)
    fun onMessagesViewed(ctInboxMessage: ArrayList<CTInboxMessage>)
    fun onMessageDeleteRequested(messageId: String)
}

/** The activity hosting the inbox fragment: it closes the inbox and opens a message's link. */
interface AppInboxHost {
    fun closeInbox()
    fun openMessage(messageId: String?)
}

/** The views of fragment_app_inbox: the root, the inbox view and the view that takes stray clicks. */
class AppInboxBinding(
    @JvmField val root: FrameLayout,
    @JvmField val inboxView: AppInboxView,
    @JvmField val clickTarget: View
)

/**
 * Swallows clicks on the inbox's root so they do not reach the screen underneath the inbox.
 */
class CloseClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}

/** Holds the CleverTap instance the inbox reads from; it is null until the app sets it. */
class CleverTapManager private constructor() {
    @Volatile
    var cleverTapApi: CleverTapAPI? = null

    companion object {
        private val instance = CleverTapManager()

        @JvmStatic
        fun getInstance(): CleverTapManager = instance
    }
}

/** True for the index of [view]'s message that has the same id as [message]. */
class MessagePositionPredicate(
    private val message: CTInboxMessage,
    private val view: AppInboxView
) : IntPredicate {
    override fun test(index: Int): Boolean = view.messages[index].messageId == message.messageId
}

/** Sends the inbox's analytics events to the service asked for. */
class ServiceRegistry private constructor() {

    /** Records that the inbox's messages were viewed. */
    fun trackEvent(type: EventServiceType) {
        when (type) {
            EventServiceType.FIREBASE -> {
                val params = Bundle()
                params.putString("EventCategory", "NotificationCenter")
                params.putString("EventAction", "MessagesViewed")
                App.analytics.logEvent(params, INBOX_EVENT)
            }
            EventServiceType.CLEVERTAP ->
                CleverTapManager.getInstance().cleverTapApi?.pushEvent(INBOX_EVENT)
        }
    }

    companion object {
        private const val INBOX_EVENT = "NotificationCenter"
        private val instance = ServiceRegistry()

        @JvmStatic
        fun getInstance(): ServiceRegistry? = instance
    }
}

/** The inbox's access to CleverTap's app inbox. */
class ViewModelRepository(val cleverTapApi: CleverTapAPI) {

    /**
     * Initialises CleverTap's inbox (or reuses it when it already is) and hands its messages to
     * [onLoaded]; messages older than [deleteBeforeDays] days are deleted and left out.
     */
    fun fetchInboxMessages(deleteBeforeDays: Long?, onLoaded: (ArrayList<CTInboxMessage>) -> Unit) {
        cleverTapApi.ctNotificationInboxListener = object : CTInboxListener {
            override fun inboxDidInitialize() {
                onLoaded(keptMessages(deleteBeforeDays))
            }

            override fun inboxMessagesDidUpdate() {
            }
        }
        cleverTapApi.initializeInbox()
    }

    private fun keptMessages(deleteBeforeDays: Long?): ArrayList<CTInboxMessage> {
        val messages = cleverTapApi.allInboxMessages ?: ArrayList()
        if (deleteBeforeDays == null) return messages
        // Message dates are in seconds since the epoch.
        val cutoff = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - TimeUnit.DAYS.toSeconds(deleteBeforeDays)
        val kept = ArrayList<CTInboxMessage>()
        for (message in messages) {
            if (message.date < cutoff) cleverTapApi.deleteInboxMessage(message) else kept.add(message)
        }
        return kept
    }

    fun getMessage(messageId: String): CTInboxMessage? = cleverTapApi.getInboxMessageForId(messageId)
}

/** The inbox screen's state: its message list and single-message updates. */
class ViewModelImpl(private val repository: ViewModelRepository) : ViewModel() {
    val appInboxListLiveData = MutableLiveData<ArrayList<CTInboxMessage>>()
    val appInboxMessageLiveData = MutableLiveData<CTInboxMessage>()

    /**
     * CleverTap may report the inbox ready on its own thread, so the list is posted. The view model
     * outlives the inbox screen, and a reopened screen is handed the list kept from the last
     * fetch before it adds the new one to its rows: the kept list is emptied first.
     */
    fun fetchAppInboxList(deleteBeforeDays: Long?) {
        appInboxListLiveData.value?.clear()
        repository.fetchInboxMessages(deleteBeforeDays) { appInboxListLiveData.postValue(it) }
    }

    fun setMessageViewed(messageId: String?) {
        if (messageId == null) return
        repository.cleverTapApi.markReadInboxMessage(messageId)
        repository.cleverTapApi.pushInboxNotificationViewedEvent(messageId)
    }

    /** Reloads one message so its row shows its current state; an unknown id changes nothing. */
    fun fetchSingleMessage(messageId: String) {
        repository.getMessage(messageId)?.let { appInboxMessageLiveData.value = it }
    }

    fun recordNotificationClickedEvent(message: CTInboxMessage) {
        repository.cleverTapApi.pushInboxNotificationClickedEvent(message.messageId)
    }

    fun deleteNotification(messageId: String) {
        repository.cleverTapApi.deleteInboxMessage(messageId)
    }
}
