/*
 * Shows a list of feedback key areas in a RecyclerView, one row per entry: each row's text comes
 * from the entry, and the row's selected state follows the entry's isSelected flag.
 * onCreateViewHolder inflates the row layout and builds its binding by hand. Each new holder
 * registers a click listener built from the adapter and the holder itself. Null entries are
 * allowed in the list and bind as an unselected row with no text.
 */
package lib.common.shared.support.core.internal

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.kfc.qatar.R
import com.torlevex.api.model.deleteaccount.FeedbackKeyArea
import androidx.viewbinding.ViewBindings

class FeedbackKeyAreaAdapter(val keyAreas: List<FeedbackKeyArea?>, val selectionListener: KeyAreaClickListener?) : RecyclerView.Adapter<FeedbackKeyAreaAdapter.FeedbackKeyAreaViewHolder>() {
    override fun getItemCount(): Int {
        return keyAreas.size
    }

    override fun onBindViewHolder(holder: FeedbackKeyAreaViewHolder, i: Int) {
        val binding = holder.binding
        binding.tvKeyArea.text = keyAreas[i]?.getKeyArea()
        // Comparing to true makes a null entry or a null flag count as not selected.
        val selected = keyAreas[i]?.isSelected == true
        binding.layout.isSelected = selected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackKeyAreaViewHolder {
        val view = ViewInflater.inflate(parent, R.layout.row_inflate_delete_account_key_area, parent, false)
        val layout = view as FrameLayout
        // A row layout without tv_key_area makes creation fail with a NullPointerException that
        // names the missing resource.
        val keyAreaView = ViewBindings.findChildViewById(view, R.id.tv_key_area) as AppCompatTextView?
        if (keyAreaView == null) {
            val message = "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_key_area)
            throw NullPointerException(message)
        }
        // The inflated FrameLayout is passed twice, once as the holder's root and once as the
        // layout whose selected state onBindViewHolder sets.
        val binding = RowDeleteAccountKeyAreaBinding(layout, layout, keyAreaView)
        return FeedbackKeyAreaViewHolder(binding)
    }

    inner class FeedbackKeyAreaViewHolder(val binding: RowDeleteAccountKeyAreaBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The listener is set once per holder, when it is created, so rebinding a recycled row
            // never adds another listener.
            itemView.setOnClickListener(ViewClickListener3(0, this@FeedbackKeyAreaAdapter, this))
        }
    }

    interface KeyAreaClickListener {
        fun onKeyAreaSelectionChanged()
    }
}
