package lib.common.shared.support.core.internal

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.torlevex.api.model.address.Store

class StoreCheckedListener(val store: Store, val owner: RecyclerView.Adapter<*>, val position: Int) : CompoundButton.OnCheckedChangeListener {
    /**
     * Updates the store's selection before notifying the list's listener, which then sees the new
     * state along with the row position.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
        store.setSelected(checked)
        if (checked) StoreClickListener.select(owner, store, position)
    }
}
