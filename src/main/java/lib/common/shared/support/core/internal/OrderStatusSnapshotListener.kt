/*
 * Firestore calls onEvent for each new version of the document. A listen error is logged under the
 * holder's tag and dropped, and a missing document is ignored. The document's data map goes
 * through JSON into OrderTrackingDataResponse, and only updates that carry an order status reach
 * trackingEvent.
 */
package lib.common.shared.support.core.internal

import android.util.Log
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.torlevex.api.model.OrderTrackingDataResponse

/** Turns each version of an order's status document into a tracking update for the status page. */
class OrderStatusSnapshotListener(private val holder: OrderFirestoreListener) : EventListener<DocumentSnapshot> {
    override fun onEvent(value: DocumentSnapshot?, error: FirebaseFirestoreException?) {
        if (error != null) {
            Log.d(holder.tag, "Listen failed: " + error.message)
            return
        }
        if (value == null || !value.exists()) return
        val gson = Gson()
        val update = try {
            // The data is a map, so Gson writes it to JSON and reads it back to fill the model's
            // fields by name.
            gson.fromJson(gson.toJson(value.data), OrderTrackingDataResponse::class.java)
        } catch (e: JsonSyntaxException) {
            Log.d(holder.tag, "Parse failed: " + e.message)
            null
        } ?: return
        if (update.orderStatus != null) {
            // postValue works from any thread. If several updates are posted before dispatch,
            // observers get only the latest.
            holder.trackingEvent.postValue(update)
        }
    }
}
