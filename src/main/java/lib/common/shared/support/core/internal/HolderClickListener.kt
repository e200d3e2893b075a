package lib.common.shared.support.core.internal

import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.sydevan.me.ui.home.adapters.BestSellerAdapter
import com.sydevan.me.ui.home.adapters.ExploreMenuAdapter
import com.sydevan.me.ui.home.menu.cart.viewholders.CartMenuItemViewHolder
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuCartViewHolder
import com.sydevan.me.ui.home.viewholders.ExploreMenuUIViewHolder
import com.sydevan.me.util.DialogUtils
import com.torlevex.api.model.address.Store

/**
 * type selects the action: 0 deletes a cart row, 1 confirms a dialog, 3 opens a best-seller product,
 * 4 is the explore grid's "view more", and any other value selects a store. target and data are cast
 * per branch, so a mismatched pair throws ClassCastException on click. Kind 2, a voucher sheet built on
 * a voucher holder and bindings that no longer exist, is never constructed; left out.
 */
class HolderClickListener(val type:Int, val target:Any?, val data:Any?) :
    View.OnClickListener {
    /** The home adapters' form: holderType 0 is a best-seller card (kind 3), 1 the explore grid's "view more" tile (kind 4). */
    constructor(holder: Any, holderType: Int) : this(holderType + 3, holder, null)

    override fun onClick(v: View?) {
        when(type){
            0 -> {
                val holder = target as CommonMenuCartViewHolder
                // Position is read at click time, so it reflects where the holder currently sits.
                val pos = holder.adapterPosition
                val l = data as CartMenuItemViewHolder.CartItemListener
                l.onItemImageClicked(pos)
            }
            1 -> {
                // The cast is nullable: with no listener, the click does nothing and the dialog
                // stays open.
                val l = target as DialogUtils.DialogActionListener?
                if (l != null) {
                    // Confirm runs before the dialog is dismissed.
                    l.onConfirm()
                    (data as Dialog).dismiss()
                }
            }
            3 -> {
                val holder = target as BestSellerAdapter.ViewHolder
                // A position of -1 means the holder is no longer bound, so stale clicks are ignored.
                if (holder.adapterPosition != -1) {
                    BestSellerAdapter.handleItemClick(holder.parentAdapter, holder.adapterPosition)
                }
            }
            // The "view more" tile of the explore grid acts like the widget's own call to action.
            4 -> (((target as RecyclerView.ViewHolder).bindingAdapter as ExploreMenuAdapter).listener as ExploreMenuUIViewHolder).onCtaClicked()
            else ->{
                val adapter  = target as StoreListAdapter2
                val holder = data as StoreListAdapter2.StoreViewHolder
                if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
                val store = adapter.items[holder.bindingAdapterPosition] as Store
                adapter.listener.onStoreSelected(store)
            }
        }
    }
}
