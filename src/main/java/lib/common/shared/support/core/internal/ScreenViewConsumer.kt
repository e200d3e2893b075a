package lib.common.shared.support.core.internal

import android.os.Bundle
import com.torlevex.api.model.address.Store
import io.reactivex.functions.Consumer

/** Reports the store chosen on a pickup screen ([screen] names it: STORE, CARHOP...). */
class ScreenViewConsumer(val screen: String?) : Consumer<Store> {
    override fun accept(store: Store) {
        if (store.isSelected) {
            val bundle = Bundle()
            bundle.putString("store_id", store.storeId.toString())
            bundle.putString("store_name", store.nameEn)
            AnalyticsTracker3.sendEvent(bundle, "SelectStoreForPickup", screen)
        }
    }
}
