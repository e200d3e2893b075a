package lib.common.shared.support.core.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.google.gson.Gson
import com.kfc.qatar.R
import com.torlevex.notificationcenter.utils.stringutil.TextFormatter

/** The inbox toolbar's views: the toolbar, its back icon and its clear action. */
class ToolbarInboxBinding(
    @JvmField val root: Toolbar,
    @JvmField val backIcon: AppCompatImageView,
    @JvmField val ctaAction: AppCompatTextView
)

/** The empty-inbox view: its container and the view whose visibility is switched. */
class EmptyInboxBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val emptyView: View
)

/** The views of app_inbox_view. */
class InboxViewBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val toolbar: ToolbarInboxBinding,
    @JvmField val emptyState: EmptyInboxBinding
)

/** What a row of the inbox list reports to the inbox view. */
interface InboxActionCallback {
    fun onMessageClicked(deepLink: String?, messageId: String)
    fun onMessageRemoved(messageId: String, immediate: Boolean)
    fun onMessageDeleted(position: Int, messageId: String)
}

/** How long inbox messages are kept. */
class RetentionConfig {
    companion object {
        /** Messages older than this many days are deleted when the inbox loads. */
        const val DELETE_BEFORE_DAYS = 30L

        @JvmStatic
        fun deleteBeforeDays(): Long = DELETE_BEFORE_DAYS
    }
}

/**
 * The inbox rows: each shows the first content of a message (icon, title, text with its braced
 * parts highlighted) and a delete icon. [messages] is the inbox view's own list.
 */
class InboxAdapter(
    private val gson: Gson,
    private val retentionConfig: RetentionConfig,
    private val textFormatter: TextFormatter,
    private val messages: ArrayList<CTInboxMessage>,
    private val callback: InboxActionCallback
) : RecyclerView.Adapter<InboxAdapter.MessageHolder>() {

    class MessageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: AppCompatImageView = view.findViewById(R.id.iv_notification)
        val title: AppCompatTextView = view.findViewById(R.id.title)
        val body: AppCompatTextView = view.findViewById(R.id.message)
        val delete: AppCompatImageView = view.findViewById(R.id.iv_close)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder =
        MessageHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_native_display_message, parent, false))

    override fun getItemCount(): Int = messages.size

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        val message = messages[position]
        val content = message.inboxMessageContents?.firstOrNull()
        holder.title.text = content?.title
        val text = content?.message ?: ""
        holder.body.text = if (textFormatter.hasPlaceholder(text)) {
            textFormatter.highlightPlaceholders(ContextCompat.getColor(holder.itemView.context, R.color.colorPrimary), text)
        } else {
            text
        }
        // Read messages are dimmed: their icon only, for the row's texts (title, body, Delete) faded
        // with it fell under 4.5:1 on the white behind them (the body at 2.6:1).
        holder.icon.alpha = if (message.isRead) 0.6f else 1f
        Glide.with(holder.icon.context)
            .load(content?.icon ?: content?.media)
            .placeholder(R.drawable.ic_announcement_icon)
            .error(R.drawable.ic_announcement_icon)
            .into(holder.icon)
        // The message's action URL, or else the URL of its first link, is the deep link.
        val links = content?.links
        val deepLink = content?.actionUrl
            ?: if (links != null && links.length() > 0) content?.getLinkUrl(links.getJSONObject(0)) else null
        // A tapped message is read: it is marked so at once and stays in the list.
        holder.itemView.setOnClickListener {
            callback.onMessageRemoved(message.messageId, true)
            callback.onMessageClicked(deepLink, message.messageId)
        }
        holder.delete.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) callback.onMessageDeleted(index, message.messageId)
        }
    }
}
