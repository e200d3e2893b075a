/*
 * Shows an in-app inbox of CleverTap messages in an AppInboxView and carries user actions between
 * that view, a shared view model and the hosting activity. onAttach requires the activity to
 * implement AppInboxHost, onCreate gets the view model from the activity's ViewModelStore, and
 * onCreateView inflates the layout into an AppInboxBinding. onViewCreated then subscribes to two
 * LiveData streams, makes this fragment the view's listener and requests the list. A list update
 * replaces every message, while a single-message update swaps one entry in place; view callbacks
 * become view-model or host calls.
 */
package com.torlevex.notificationcenter.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.kfc.qatar.R
import com.torlevex.notificationcenter.enums.EventServiceType
import com.torlevex.notificationcenter.ui.customviews.AppInboxView
import java.util.stream.IntStream
import kotlin.jvm.internal.FunctionAdapter
import lib.common.shared.support.core.internal.AppInboxBinding
import lib.common.shared.support.core.internal.OnInboxMessageClickListener as AppInboxCallback
import lib.common.shared.support.core.internal.AppInboxHost
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.Observer
import lib.common.shared.support.core.internal.CleverTapManager
import lib.common.shared.support.core.internal.CloseClickListener
import lib.common.shared.support.core.internal.MessagePositionPredicate
import lib.common.shared.support.core.internal.ServiceRegistry
import lib.common.shared.support.core.internal.AppInboxViewModelFactory
import lib.common.shared.support.core.internal.ViewModelImpl
import lib.common.shared.support.core.internal.ViewModelRepository

internal class AppInboxFragment : Fragment(), AppInboxCallback {
    /**
     * Set in onAttach and cleared in onDestroy; each call on it uses ?., so after onDestroy those
     * calls do nothing.
     */
    private var host: AppInboxHost? = null
    private var inboxView: AppInboxView? = null

    private var binding: AppInboxBinding? = null
    /**
     * Assigned in onCreate only when the fragment has an activity, and onViewCreated and every
     * callback read it, so it must be set by then.
     */
    private lateinit var viewModel: ViewModelImpl

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = if (context is AppInboxHost) {
            context
        } else {
            // Fails at attach time, so no later callback can run against a host of the wrong type.
            throw ClassCastException("$context must implement IAppInboxHost")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let { activity ->
            val repository =
                ViewModelRepository(CleverTapManager.getInstance().cleverTapApi ?: throw Throwable("init notification First"))
            // Scoping the view model to the activity's store means every fragment of that activity
            // gets the same ViewModelImpl, and it outlives this fragment's recreation.
            val viewModel = ViewModelProvider(
                activity.viewModelStore, AppInboxViewModelFactory(repository)
            )[ViewModelImpl::class.java]
            this.viewModel = viewModel
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view: View = layoutInflater.inflate(R.layout.fragment_app_inbox, container, false)
        val id = R.id.custom_aiv
        // A missing view fails here with the resource name, not later with a bare null
        // dereference.
        val aiv: AppInboxView? = ViewBindings.findChildViewById(view, id)
        if (aiv == null) {
            val missingId = view.getResources().getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        binding = AppInboxBinding(view as FrameLayout, aiv, view)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        host = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // cleanup runs while the reference still exists; both fields are then cleared so the
        // fragment holds nothing from the destroyed view.
        inboxView?.cleanup()
        binding = null
        inboxView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observe the inbox list and single message updates
        viewModel.appInboxListLiveData.observe(viewLifecycleOwner, FunctionObserver { inboxListEvent ->
            inboxView?.let {
                // Messages are replaced, not appended, so each emission shows only the latest
                // list.
                it.messages.clear()
                it.messages.addAll(inboxListEvent)
                // The whole list may have changed, so every row is rebound.
                it.adapter?.notifyDataSetChanged()
                it.updateEmptyState()
            }
        })
        viewModel.appInboxMessageLiveData.observe(viewLifecycleOwner,
            FunctionObserver { inboxMessageEvent ->
                inboxView?.let {
                    val messages = it.messages
                    // Finds the first index that MessagePositionPredicate accepts, or -1 when none
                    // does; with three messages and a match at index 1, only row 1 is replaced and
                    // redrawn, and with no match the update is dropped.
                    val position = IntStream.range(0, messages.size)
                        .filter(MessagePositionPredicate(inboxMessageEvent, it))
                        .findFirst()
                        .orElse(-1)
                    if (position > -1 && position < messages.size) {
                        messages.let {
                            // Removing and then inserting at the same index keeps every other
                            // message at its position.
                            messages.removeAt(position)
                            messages.add(position, inboxMessageEvent)
                            it.let { inboxView?.adapter?.notifyItemChanged(position) }
                        }
                    }
                }
            })

        binding?.clickTarget?.setOnClickListener(CloseClickListener())
        // Assigned after the observers are registered; LiveData delivers only once
        // viewLifecycleOwner is STARTED, which is after onViewCreated returns, so the observers
        // see this value.
        inboxView = binding?.inboxView
        inboxView?.listener = this
        // The request goes out after the listener is set, and it passes the view's
        // deleteMessageBeforeDays through even when that value is null.
        viewModel.fetchAppInboxList(inboxView?.deleteMessageBeforeDays)
    }

    override fun closeInbox() {
        host?.closeInbox()
    }

    override fun onMessageOpened(messageId: String?) {
        // The inbox is closed first, then the host is asked to open the chosen message.
        host?.closeInbox()
        host?.openMessage(messageId)
    }

    override fun onMessageViewed(messageId: String?) {
        viewModel.setMessageViewed(messageId)
    }

    override fun onMessageSelected(messageId: String) {
        viewModel.fetchSingleMessage(messageId)
    }

    override fun onMessagesViewed(ctInboxMessage: ArrayList<CTInboxMessage>) {
        // One FIREBASE event is tracked per batch, even an empty one, then one clicked event is
        // recorded for each message.
        ServiceRegistry.getInstance()?.trackEvent(EventServiceType.FIREBASE)

        for (inboxMessage in ctInboxMessage) {
            viewModel.recordNotificationClickedEvent(inboxMessage)
        }
    }

    override fun onMessageDeleteRequested(messageId: String) {
        viewModel.deleteNotification(messageId)
    }

     /**
      * Wraps a lambda as an Observer. equals and hashCode both use the wrapped lambda, so two
      * wrappers around the same lambda count as equal.
      */
     class FunctionObserver<T>(private val listener: (T) -> Unit) : Observer<T>,
        FunctionAdapter {
        override fun onChanged(it: T) = listener(it)

        override fun equals(other: Any?): Boolean {
            // Equality also needs the other object to be a FunctionAdapter, because only then can
            // its delegate be compared.
            return if (other is Observer<*> && other is FunctionAdapter)
                listener == other.functionDelegate
            else false
        }

        override fun hashCode() = listener.hashCode()

        override fun getFunctionDelegate(): Function<*> {
            return listener
        }
    }
}
