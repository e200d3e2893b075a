package lib.common.shared.support.core.internal

import com.torlevex.api.model.address.Store

/** Told the store chosen in StoreListAdapter2. */
interface StoreSelectListener {
    fun onStoreSelected(store: Store)
}
