/*
 * Recycler adapter over a mutable items list that callers fill and must notify about themselves.
 * getItemViewType maps each ListItem subtype to 1, 2 or 3, onCreateViewHolder uses that number to
 * inflate the matching layout and wrap it in a binding and view holder, and onBindViewHolder hands
 * the item at the same position to that holder.
 */
package lib.common.shared.support.core.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kfc.qatar.R

internal class TransactionItemAdapter :
        RecyclerView.Adapter<ItemViewHolder>() {
  val items: ArrayList<ListItem> = ArrayList()

    override fun getItemCount(): Int = items.size

    /**
     * The when has no else branch, so it compiles only if these three cases cover every ListItem.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ListItem.HeaderItem -> 1
        is ListItem.BodyLineItem -> 2
        is ListItem.ImageItem -> 3
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The else branch builds the image holder for type 3 and for any number not matched above.
        return when (viewType) {
            1 -> {
                val rootView = inflater.inflate(R.layout.chucker_transaction_item_headers, parent, false)
                    ?: throw NullPointerException("rootView")
                // The header layout's root is itself the TextView, so it fills both binding slots.
                val textView = rootView as TextView
                val views = ChuckerTransactionItemHeadersBinding(textView, textView)
                ItemViewHolder.HeaderViewHolder(views)
            }
            2 -> {
                val rootView = inflater.inflate(R.layout.chucker_transaction_item_body_line, parent, false)
                    ?: throw NullPointerException("rootView")
                val textView = rootView as TextView
                val views = ChuckerTransactionItemBodyLineBinding(textView, textView)
                ItemViewHolder.BodyLineViewHolder(views)
            }
            else -> {
                val rootView = inflater.inflate(R.layout.chucker_transaction_item_image, parent, false)
                // The image layout's root is a FrameLayout; when the binaryData child is missing,
                // the exception names its resource ID.
                val binaryData = rootView.findViewById<ImageView>(R.id.binaryData)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + rootView.resources.getResourceName(R.id.binaryData)
                    )
                val views = ChuckerTransactionItemImageBinding(rootView as FrameLayout, binaryData)
                ItemViewHolder.ImageViewHolder(views)
            }
        }
    }
}
