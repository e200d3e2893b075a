/*
 * Reads one Firestore document, found at collection brandName and document orderId, in one of two
 * ways. getDocumentDataOnce suspends for a single read parsed into AlmpAccessTokenResponse.
 * startListening keeps a snapshot listener that pushes each OrderTrackingDataResponse into a
 * SingleLiveEvent. Both paths turn the snapshot's field map into JSON with Gson and parse that
 * JSON into the target class. The one live listener is kept in registration, which startListening
 * and stopListening share, so starting again replaces the earlier listener.
 */
package com.app.ridertrackinglibrary.firesbaseclient

import com.app.ridertrackinglibrary.entity.response.AlmpAccessTokenResponse
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.utils.AppLogger
import com.app.ridertrackinglibrary.utils.helper.SingleLiveEvent
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import com.google.firebase.firestore.ListenerRegistration

class FirestoreManager(private val firestore: FirebaseFirestore) {

    /**
     * Holds at most one active listener, and is null while none is running.
     */
    private var registration: ListenerRegistration? = null
    private val _eventsLiveData = SingleLiveEvent<OrderTrackingDataResponse>()
    /**
     * Observers of this same instance receive every update posted by the snapshot listener.
     */
    val eventsLiveData: SingleLiveEvent<OrderTrackingDataResponse> get() = _eventsLiveData

    private val TAG = "FirestoreManager"

    // ✅ Function jo ek baar data laega aur ruk jayega
    suspend fun getDocumentDataOnce(brandName: String, orderId: String): AlmpAccessTokenResponse? {
        // Suspends until the get task finishes. An existing document gives the parsed model, or
        // null if parsing fails. A missing document gives null. A failed task rethrows its
        // exception to the caller.
        return suspendCancellableCoroutine { continuation ->
            val docRef = firestore.collection(brandName).document(orderId)

            // ✅ Hum Firebase ka ready-made 'get()' use karenge jo sirf ek dafa data fetch karta hai
            docRef.get()
                .addOnSuccessListener { snapshot ->
                    if (snapshot.exists()) {
                        continuation.resume(getParsedDataModel(snapshot))
                    } else {
                        continuation.resume(null)
                    }
                }
                .addOnFailureListener { exception ->
                    continuation.resumeWithException(exception)
                }
        }
    }

    // ✅ Helper function jo strictly data parse karega
    private fun getParsedDataModel(snapshot: DocumentSnapshot): AlmpAccessTokenResponse? {
        // Any exception becomes null, so a caller cannot tell a parse failure from a missing
        // document.
        return try {
            val gson = Gson()
            val rawJsonFromFirebase = gson.toJson(snapshot.data)
            AppLogger.d(TAG, "Raw Doc Library received")

            val data = gson.fromJson(rawJsonFromFirebase, AlmpAccessTokenResponse::class.java)
            AppLogger.d(TAG, "Final Doc Library parsed: ${data != null}")
            data
        } catch (exp: Exception) {
            null
        }
    }

    fun startListening(
        brandName: String,
        orderId: String
    ) {
        val docRef = firestore.collection(brandName).document(orderId)

        // Previous listener agar chal raha hai toh use remove karein
        registration?.remove()

        // An error is logged and dropped, so observers keep the last value they received.
        registration = docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLogger.e(TAG, "Listen failed.", e)
                return@addSnapshotListener
            }

            try {
                // ✅ Firebase ke DocumentSnapshot se JSON string nikalenge
                val gson = Gson()
                // A null snapshot or a deleted document has null data. Gson writes that as "null",
                // and parsing "null" returns null, so the else branch posts an empty
                // OrderTrackingDataResponse.
                val rawJsonFromFirebase = gson.toJson(snapshot?.data)
                AppLogger.d(TAG, "Raw Doc Library: $rawJsonFromFirebase")

                // ✅ Forcefully 'OrderTrackingDataResponse' class mein parse karenge
                val data = gson.fromJson(rawJsonFromFirebase, OrderTrackingDataResponse::class.java)
                AppLogger.d(TAG, "Final Doc Library: $data")

                if (data != null) {
                    _eventsLiveData.value = data
                } else {
                    _eventsLiveData.value = OrderTrackingDataResponse()
                }

            } catch (exp: Exception) {
                // A parse exception is only logged, and nothing is posted for that snapshot.
                AppLogger.e(TAG, "Exp: $exp")
            }
        }
    }


    fun stopListening() {
        registration?.remove()
        // Clearing the field means a later startListening finds nothing to remove.
        registration = null
    }
}
