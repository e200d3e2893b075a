package lib.common.shared.support.core.internal

import android.view.View

import com.sydevan.me.ui.home.menu.cart.viewholders.CartMenuItemViewHolder
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuCartViewHolder
import com.google.android.material.snackbar.Snackbar

/**
 * type selects the action: 0 retries from a snackbar, 1 opens or closes a cart row's details (SlotAdapter
 * handles its own slot clicks). target and data are cast per branch.
 */
class RetryClickListener(val type:Int, val target:Any?, val data:Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type){
            0 -> {
                val s = target as Snackbar
                s.dismiss()
                val listener = data as OrderDetailsListener
                listener.onRetry()
            }
            1 -> {
                val holder = target as CommonMenuCartViewHolder
                val pos = holder.adapterPosition
                val l = data as CartMenuItemViewHolder.CartItemListener
                l.toggleDetails(pos)
            }
        }

    }
}
