package lib.common.shared.support.core.internal

import android.view.View

import com.sydevan.me.ui.home.menu.cart.viewholders.CartMenuItemViewHolder
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuCartViewHolder
import com.google.android.material.snackbar.Snackbar

/**
 * type selects the action: 0 retries from a snackbar, 1 opens or closes a cart row's details, and any other
 * value selects a slot. target and data are cast per branch.
 */
class RetryClickListener(val type:Int, val target:Any?, val data:Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type){
            0 -> {
                val s = target as Snackbar
                s.b(3)
                val listener = data as OrderDetailsListener
                listener.onRetry()
            }
            1 -> {
                val holder = target as CommonMenuCartViewHolder
                val pos = holder.adapterPosition
                val l = data as CartMenuItemViewHolder.CartItemListener
                l.toggleDetails(pos)
            }
            else -> {
                val holder = target as SlotAdapter.SlotViewHolder
                val adapter = data as SlotAdapter
                val binding = holder.binding
                // Clicking an already selected slot does nothing.
                if (!binding.slotView.isSelected) {
                    binding.slotView.isSelected = true
                    val adapterPosition = holder.bindingAdapterPosition
                    if (binding.slotView.isSelected) {
                        // All defaults are cleared first, so exactly one slot is default
                        // afterwards.
                        for (i in adapter.slots.indices) {
                            adapter.slots[i].setDefault(false)
                        }
                        adapter.slots[adapterPosition].setDefault(true)
                        val slot = adapter.slots[adapterPosition].value
                        val groupId = adapter.slotGroupId
                        adapter.callback.onSlotSelected(groupId, slot)
                        // A full refresh redraws the previously selected slot as unselected.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

    }
}
