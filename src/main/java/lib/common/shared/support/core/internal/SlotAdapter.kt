/*
 * Lists the slots a future order can be placed in. setSlots flattens the available slots of every
 * day into one list, optionally led by a null ASAP entry, and tracks one selected index. A click
 * moves the selection and redraws the old and new cells. It then reports the slot's start time and
 * its formatted text to the listener, or asks for a reset when the ASAP entry is picked.
 */
package lib.common.shared.support.core.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kfc.qatar.R
import com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The future-order slots of the schedule sheets, one cell per available slot (day, time and
 * am/pm), optionally led by an "as soon as possible" cell. Picking a slot hands its start and its
 * time as "yyyy-MM-dd HH:mm" to [listener]; picking the ASAP cell clears the choice.
 */
class SlotAdapter(private val listener: Listener) : RecyclerView.Adapter<SlotAdapter.SlotViewHolder>() {

    /**
     * listBasketId receives the slot's startTime in milliseconds, and date receives the same
     * instant as yyyy-MM-dd HH:mm text.
     */
    interface Listener {
        fun onDateTimeSelected(listBasketId: Long, date: String?)
        fun resetOrderTime()
    }

    /** One cell: a slot, or null for the ASAP cell. */
    private val items = ArrayList<SlotResponse.Slot?>()
    /**
     * -1 means no cell is chosen; any other value is an index into items.
     */
    private var selected = -1

    fun setSlots(slots: List<SlotResponse>, showAsapTab: Boolean) {
        items.clear()
        if (showAsapTab) items.add(null)
        for (day in slots) {
            // Days whose slots are null add nothing and unavailable slots are dropped, so days
            // with 3 and 2 slots, one unavailable, plus ASAP give 5 cells.
            day.slots?.filter { it.isAvailable }?.let { items.addAll(it) }
        }
        // ASAP starts selected when it is shown; otherwise no cell is.
        selected = if (showAsapTab) 0 else -1
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder =
        SlotViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_date_time_future_order, parent, false))

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        val slot = items[position]
        if (slot == null) {
            holder.tvDate.text = holder.itemView.context.getString(R.string.s_asap_single)
            holder.tvTime.text = ""
            holder.tvAmPm.text = ""
        } else {
            holder.tvDate.text = CheckoutUtils.formatDayLabel(slot.startTime)
            // hh is the 12-hour clock in the device's time zone, so 14:05 shows as 02:05, with PM
            // in the next cell.
            holder.tvTime.text = SimpleDateFormat("hh:mm", Locale.ENGLISH).format(Date(slot.startTime))
            holder.tvAmPm.text = SimpleDateFormat("a", Locale.ENGLISH).format(Date(slot.startTime))
        }
        holder.itemView.isSelected = position == selected
        holder.itemView.setOnClickListener {
            val previous = selected
            // The position is read at click time, because the position bound earlier can be stale
            // after items change.
            selected = holder.bindingAdapterPosition
            // previous is -1 when nothing was chosen, and there is no cell to redraw.
            if (previous >= 0) notifyItemChanged(previous)
            notifyItemChanged(selected)
            val picked = items[selected]
            if (picked == null) {
                listener.resetOrderTime()
            } else {
                listener.onDateTimeSelected(
                    picked.startTime,
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(Date(picked.startTime))
                )
            }
        }
    }

    class SlotViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvDate: TextView = view.findViewById(R.id.tvDate)
        val tvTime: TextView = view.findViewById(R.id.tvTime)
        val tvAmPm: TextView = view.findViewById(R.id.tv_am_pm)
    }
}
