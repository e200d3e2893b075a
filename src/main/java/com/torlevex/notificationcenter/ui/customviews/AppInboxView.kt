/*
 * Shows inbox messages in a list under a toolbar, with an empty-state screen when there are none.
 * The constructor inflates a layout, checks each required child view, wraps them in binding
 * objects and attaches an InboxAdapter to the RecyclerView. Toolbar taps arrive through onClick.
 * Message clicks, removals and deletions from the adapter arrive through the InboxActionCallback
 * methods. All of these are passed on to the optional listener. The messages list is shared with
 * the adapter, and after each change here the view notifies the adapter and calls
 * updateEmptyState. A main-thread Handler runs delayed removal tasks until cleanup clears it along
 * with the adapter and listener.
 */
package com.torlevex.notificationcenter.ui.customviews

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.google.gson.Gson
import com.kfc.qatar.R
import com.torlevex.notificationcenter.utils.stringutil.TextFormatter
import lib.common.shared.support.core.internal.EmptyInboxBinding
import lib.common.shared.support.core.internal.InboxActionCallback
import lib.common.shared.support.core.internal.InboxAdapter
import lib.common.shared.support.core.internal.OnInboxMessageClickListener as InboxListener
import lib.common.shared.support.core.internal.InboxViewBinding
import lib.common.shared.support.core.internal.LocaleManager2
import lib.common.shared.support.core.internal.MessageRemovalTask
import lib.common.shared.support.core.internal.RetentionConfig
import lib.common.shared.support.core.internal.ToolbarInboxBinding
import androidx.viewbinding.ViewBindings

/**
 * View class of CleverTap's App Inbox feature which holds a Toolbar and a RecyclerView to display the app inbox messages
 */
class AppInboxView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), View.OnClickListener,
    InboxActionCallback {

    /**
     * Set only at the end of a successful init; if any required view is missing, init throws
     * before this is assigned, so a constructed view has it.
     */
    private var binding: InboxViewBinding? = null
    var adapter: InboxAdapter? = null
    private var textFormatter = TextFormatter()
    private var retentionConfig = RetentionConfig()
    /**
     * Handed to the adapter in init; this view clears it and removes from it, then notifies the
     * adapter so the list shown follows these changes.
     */
    val messages = ArrayList<CTInboxMessage>()
    /**
     * Created lazily on the first non-immediate removal and bound to the main looper; cleanup
     * clears and drops it.
     */
    private var handler: Handler? = null
    private var gson = Gson()

    var listener: InboxListener? = null

    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null parent and attachToRoot false; the root is attached later through
        // addView.
        val view = inflater.inflate(R.layout.app_inbox_view, null, false)
        // Required children are checked one by one in this order: recycler, toolbar, back icon,
        // CTA, title, empty container, error image, description, header. The first missing one
        // throws a NullPointerException naming its resource.
        val rvAppInbox =
            ViewBindings.findChildViewById<View>(view, R.id.rv_app_inbox) as RecyclerView?
        if (rvAppInbox != null) {
            val toolbarAppInbox = ViewBindings.findChildViewById<View>(view, R.id.toolbar_app_inbox)
            if (toolbarAppInbox != null) {
                val iv_back = ViewBindings.findChildViewById<View>(toolbarAppInbox, R.id.iv_back) as AppCompatImageView?
                if (iv_back != null) {
                    val tv_ctaAction =
                        ViewBindings.findChildViewById<View>(toolbarAppInbox, R.id.tv_cta_action) as AppCompatTextView?
                    if (tv_ctaAction != null) {
                        // The title is only checked for presence; it is not passed into the
                        // toolbar binding.
                        if (ViewBindings.findChildViewById<View>(toolbarAppInbox, R.id.tv_toolbar_title) as AppCompatTextView? != null) {
                            val toolbarInboxBinding =
                                ToolbarInboxBinding(
                                    toolbarAppInbox as Toolbar,
                                    iv_back,
                                    tv_ctaAction
                                )
                            val inboxView = ViewBindings.findChildViewById<View>(view, R.id.view_empty_noti)
                            if (inboxView != null) {
                                val ivErrorImage =
                                    ViewBindings.findChildViewById<View>(inboxView, R.id.iv_error_image) as AppCompatImageView?
                                if (ivErrorImage != null) {
                                    if (ViewBindings.findChildViewById<View>(inboxView, R.id.tv_empty_error_desc) as AppCompatTextView? != null) {
                                        if (ViewBindings.findChildViewById<View>(inboxView, R.id.tv_empty_header) as AppCompatTextView? != null) {
                                            val emptyInboxBinding =
                                                EmptyInboxBinding(
                                                    inboxView as ConstraintLayout,
                                                    inboxView
                                                )
                                            binding = InboxViewBinding(
                                                view as ConstraintLayout,
                                                rvAppInbox,
                                                toolbarInboxBinding,
                                                emptyInboxBinding
                                            )
                                            addView(binding?.root)
                                            // Both toolbar controls share this view's onClick,
                                            // which tells them apart by view id.
                                            binding?.toolbar?.backIcon?.setOnClickListener(this)
                                            binding?.toolbar?.ctaAction?.setOnClickListener(this)
                                            binding?.recyclerView?.layoutManager =
                                                LinearLayoutManager(
                                                    binding?.root?.context
                                                )

                                            // True unless the stored app language equals "Ar",
                                            // ignoring case, so "ar" or "AR" also count as Arabic.
                                            val isEnglishMode = !LocaleManager2.getAppLanguage("").equals("Ar", ignoreCase = true)

                                            // Passing this view as the callback is what routes
                                            // clicks, removals and deletions inside the list to
                                            // the overrides below.
                                            adapter =
                                                InboxAdapter(
                                                    gson,
                                                    retentionConfig,
                                                    textFormatter,
                                                    messages,
                                                    this
                                                )
                                            binding?.recyclerView?.adapter = adapter
                                        } else {
                                            throw NullPointerException("Missing required view with ID: " + inboxView.resources.getResourceName(
                                                        R.id.tv_empty_header
                                                    ))
                                        }
                                    } else {
                                        throw NullPointerException("Missing required view with ID: " + inboxView.resources.getResourceName(
                                                    R.id.tv_empty_error_desc
                                                ))
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: " + inboxView.resources.getResourceName(
                                                R.id.iv_error_image
                                            ))
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_empty_noti))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: " + toolbarAppInbox.resources.getResourceName(
                                        R.id.tv_toolbar_title
                                    ))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: " + toolbarAppInbox.resources.getResourceName(
                                    R.id.tv_cta_action
                                ))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: " + toolbarAppInbox.resources.getResourceName(
                                R.id.iv_back
                            ))
                }
            } else {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar_app_inbox))
            }
        } else {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rv_app_inbox))
        }
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            // The listener gets the list before it is cleared, so during that call it still sees
            // every message; afterwards the CTA hides and the empty view shows.
            R.id.tv_cta_action -> {
                listener?.onMessagesViewed(messages)
                messages.clear()
                adapter?.notifyDataSetChanged()
                updateEmptyState()
            }
            // Only asks the listener to close; no list or view state changes here.
            R.id.iv_back -> {
                listener?.closeInbox()
            }
            else -> return
        }
    }

    /**
     * Only the deep link is forwarded; messageId is dropped.
     */
    override fun onMessageClicked(deepLink: String?, messageId: String) {
        listener?.onMessageOpened(deepLink)
    }

    /**
     * The message is reported as viewed at once. Only when immediate is false is a
     * MessageRemovalTask also posted on the main thread 800 ms later.
     */
    override fun onMessageRemoved(messageId: String, immediate: Boolean) {
        listener?.onMessageViewed(messageId)
        if (!immediate) {
            if (handler == null) handler = Handler(Looper.getMainLooper())
            handler?.postDelayed(MessageRemovalTask(1, this, messageId), 800)
        }
    }

    /**
     * position must be a valid index into messages, or removeAt throws before the listener is
     * told. Example: deleting index 0 from a one-item list empties it, so updateEmptyState shows
     * the empty view and hides the CTA.
     */
    override fun onMessageDeleted(position: Int, messageId: String) {
        messages.removeAt(position)
        adapter?.notifyDataSetChanged()
        listener?.onMessageDeleteRequested(messageId)
        updateEmptyState()
    }

    /**
     * Call after any change to messages; visibility depends only on the size. Zero items hides the
     * CTA and shows the empty view, and one or more does the reverse.
     */
    fun updateEmptyState() {
        val isEmpty: Boolean = messages.size == 0
        val ctaVisibility = if (isEmpty) GONE else VISIBLE
        val emptyVisibility = if (isEmpty) VISIBLE else GONE
        binding?.toolbar?.ctaAction?.visibility = ctaVisibility
        binding?.emptyState?.emptyView?.visibility = emptyVisibility
    }

    /**
     * Drops pending delayed removals and detaches the adapter and listener, so nothing reaches
     * a fragment whose view is gone.
     */
    fun cleanup() {
        handler?.removeCallbacksAndMessages(null)
        // With the handler dropped, a later non-immediate removal creates a fresh one.
        handler = null
        binding?.recyclerView?.adapter = null
        listener = null
    }

    val deleteMessageBeforeDays: Long?
        get() = if (retentionConfig != null) {
            // Reads the class-level RetentionConfig.deleteBeforeDays(), not a value held by the
            // retentionConfig field.
            RetentionConfig.deleteBeforeDays()
        } else {
            null
        }


    companion object {
        const val DEFAULT_INDEX = 0
    }
}
