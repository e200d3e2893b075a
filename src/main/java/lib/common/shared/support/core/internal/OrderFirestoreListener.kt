package lib.common.shared.support.core.internal

import androidx.lifecycle.MutableLiveData
import com.google.firebase.firestore.ListenerRegistration
import com.torlevex.api.model.OrderTrackingDataResponse

/**
 * The live status document of the order shown on the status page: its Firestore registration
 * (removed when the page goes) and the updates it delivers.
 */
class OrderFirestoreListener {
    @JvmField var registration: ListenerRegistration? = null
    @JvmField val tag: String = "OrderStatusFirestore"
    @JvmField val trackingEvent = MutableLiveData<OrderTrackingDataResponse>()
}
