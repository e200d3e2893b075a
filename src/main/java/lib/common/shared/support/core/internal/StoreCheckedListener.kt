package lib.common.shared.support.core.internal

import android.widget.CompoundButton
import com.torlevex.api.model.address.Store

class StoreCheckedListener(val store: Store, val owner: StoreListAdapter, val position: Int) : CompoundButton.OnCheckedChangeListener {
    /**
     * Updates the store's selection before notifying the handler, which then sees the new state
     * along with the row position.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
        store.setSelected(checked)
        owner.storeHandler.trackAction("swipe")
        owner.storeHandler.onStoreChecked(this.position, store)
    }
}
