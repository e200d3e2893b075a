/*
 * Binds captured HTTP transactions to rows of a RecyclerView. Status colours are resolved once
 * from the context at construction. For each row, onBindViewHolder uses the transaction's status,
 * response code and scheme to pick the text, the icon and the colours. Each view holder remembers
 * the id of the transaction it last showed, and a tap passes that id to the listener.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import com.chuckerteam.chucker.internal.support.FormatUtils
import com.kfc.qatar.R
import java.text.DateFormat
import okhttp3.HttpUrl

class TransactionAdapter constructor(
    context: Context,
    val listener: OnTransactionClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty; assigning a new list does not call any notify method, so the RecyclerView is
     * not refreshed by this assignment alone.
     */
    var items: List<HttpTransactionItem> = mutableListOf()
    val defaultColor = ResourceCompat.getColor(context, R.color.chucker_status_default)
    val requestedColor = ResourceCompat.getColor(context, R.color.chucker_status_requested)
    val errorColor = ResourceCompat.getColor(context, R.color.chucker_status_error)
    val color500 = ResourceCompat.getColor(context, R.color.chucker_status_500)
    val color400 = ResourceCompat.getColor(context, R.color.chucker_status_400)
    val color300 = ResourceCompat.getColor(context, R.color.chucker_status_300)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.chucker_list_item_transaction, parent, false)
        return TransactionViewHolder(TransactionItemBinding.bind(itemView))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as TransactionViewHolder).let {
            it.transactionId = item.id

            val binding: TransactionItemBinding = holder.binding
            // The stored value is treated as a path and prefixed with a fixed base so HttpUrl can
            // parse it; a null or unparseable path yields an empty formatted path.
            val url = item.url?.let { path -> HttpUrl.parse("https://www.example.com" + path) }
            val formattedPath = if (url != null) FormattedUrl.fromHttpUrl(url, false).pathWithQuery else ""
            binding.path.text = "${item.method} $formattedPath"
            binding.host.text = item.host
            val dateFormat = DateFormat.getTimeInstance()
            binding.timeStart.text = dateFormat.format(item.timestamp)

            // The scheme is compared case-insensitively; a null scheme or any scheme other than
            // https gets the http icon tinted with the error colour.
            val iconSpec = if (item.scheme?.equals("https", true) == true) {
                StatusIconSpec.HttpsIconSpec(
                    iconRes = com.solmeno.R.drawable.chucker_ic_https,
                    colorRes = R.color.chucker_color_primary
                )
            } else {
                StatusIconSpec.HttpIconSpec(
                    iconRes = com.solmeno.R.drawable.chucker_ic_http,
                    colorRes = R.color.chucker_color_error
                )
            }

            val drawable = DrawableUtils.getDrawable(holder.itemView.context, iconSpec.iconRes)
            binding.ssl.setImageDrawable(drawable)
            ImageViewUtils.setImageTintList(
                binding.ssl,
                ColorStateList.valueOf(
                    ResourceCompat.getColor(holder.itemView.context, iconSpec.colorRes)
                )
            )

            val code = item.responseCode

            // Code, duration and size appear only for completed transactions; size is the request
            // payload plus the response size, with each null counted as 0.
            if (item.status() == HttpTransaction.Status.Complete) {
                binding.code.text = code.toString()
                binding.duration.text = item.duration?.let { "$it ms" }
                binding.size.text = FormatUtils.a((item.requestPayloadSize ?: 0L) + (item.responseSize
                    ?: 0L))
            } else {
                binding.code.text = ""
                binding.duration.text = ""
                binding.size.text = ""
            }

            // For a failed transaction, the code text cleared above is replaced with a marker.
            if (item.status() == HttpTransaction.Status.Failed) {
                binding.code.text = "!!!"
            }

            // Failed and requested states win over the code; otherwise the first threshold met
            // decides, so 404 gets color400, while 200 or a null code gets the default colour.
            val color = when {
                item.status() == HttpTransaction.Status.Failed -> errorColor
                item.status() == HttpTransaction.Status.Requested -> requestedColor
                code == null -> defaultColor
                code >= 500 -> color500
                code >= 400 -> color400
                code >= 300 -> color300
                else -> defaultColor
            }
            binding.code.setTextColor(color)
            binding.path.setTextColor(color)
        }
    }

    /**
     * Inner, so that clicks can reach the adapter's listener.
     */
    inner class TransactionViewHolder(
        val binding: TransactionItemBinding
    ) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * Null until the first bind; taps before then are ignored.
         */
        var transactionId: Long? = null

        override fun onClick(v: View) {
            val id = transactionId
            if (id != null) {
                listener?.onTransactionClick(id)
            }
        }
    }

    interface OnTransactionClickListener {
        fun onTransactionClick(transactionId: Long)
    }
}
