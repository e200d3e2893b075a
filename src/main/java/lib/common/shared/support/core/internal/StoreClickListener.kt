package lib.common.shared.support.core.internal

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torlevex.api.model.address.Store

/** A tap on a row of a store list (StoreListAdapter or StoreListAdapter2): that store is chosen. */
class StoreClickListener(val store: Store, val owner: RecyclerView.Adapter<*>, val position: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        select(owner, store, position)
    }

    companion object {
        /** Hands the chosen store to the list's listener; StoreListAdapter2 keeps exactly one store selected. */
        @JvmStatic
        fun select(owner: RecyclerView.Adapter<*>, store: Store, position: Int) {
            when (owner) {
                is StoreListAdapter -> owner.listener.onStoreSelected(position, store)
                is StoreListAdapter2 -> {
                    owner.items.forEach { it.isSelected = false }
                    store.isSelected = true
                    owner.notifyDataSetChanged()
                    owner.listener.onStoreSelected(store)
                }
            }
        }
    }
}
