package lib.common.shared.support.core.internal

import com.torlevex.api.model.address.Store
import io.reactivex.functions.Function

/** Marks the store at [position] of [stores] as the selected one and every other store as not selected. */
class StoreServiceFilter(val position: Int, val stores: List<Store>?) : Function<Store, Store> {
    override fun apply(store: Store): Store {
        store.isSelected = stores != null && stores.indexOf(store) == position
        return store
    }
}
