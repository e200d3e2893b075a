/*
 * Runs any number of Firestore snapshot listeners at once, one per order, and each reports parsed
 * OrderTrackingDataResponse updates through its own callback. Registrations are stored in a map
 * keyed by orderId followed by brandName, so restarting the same order replaces its old listener.
 * clearAllListeners removes every registration.
 */
package com.app.ridertrackinglibrary.homeordertrackingwidget

import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.utils.AppLogger
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.firebase.firestore.ListenerRegistration

class FirestoreOrderListener(private val firestore: FirebaseFirestore) {

    /**
     * Keys are orderId+brandName with no separator, e.g. "42" and "brandA" give "42brandA".
     */
    private val listeners = mutableMapOf<String, ListenerRegistration>()
    private val TAG = "FirestoreOrderListener"

    // 🔥 Pure Listeners Clear karne ke liye
    fun clearAllListeners() {
        listeners.values.forEach { it.remove() }
        listeners.clear()
    }

    fun startListening(orderId: String, brandName: String, onDataChange: (OrderTrackingDataResponse?) -> Unit) {
        // Removes any listener already under this key, so an order never has two callbacks at
        // once.
        stopListening(orderId+brandName)

        val docRef = firestore.collection(brandName).document(orderId)
        val registration = docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLogger.e(TAG, "Listen failed.", e)
                return@addSnapshotListener
            }

            // A missing or deleted document reaches the callback as null.
            if (snapshot != null && snapshot.exists()) {
                // ✅ Direct parse karke onDataChange ko dein.
                val gson = Gson()
                val rawJsonFromFirebase = gson.toJson(snapshot.data)
                // Only JsonSyntaxException is caught. When it occurs the callback is skipped, so
                // the consumer keeps the previous value.
                val data = try {
                    gson.fromJson(rawJsonFromFirebase, OrderTrackingDataResponse::class.java)
                } catch (ex: JsonSyntaxException) {
                    AppLogger.e(TAG, "Parse failed.", ex)
                    return@addSnapshotListener
                }
                AppLogger.d(TAG, "Final Doc: $data")
                onDataChange(data)
            } else {
                AppLogger.d(TAG, "Final Doc: null")
                onDataChange(null)
            }
        }
        listeners[orderId+brandName] = registration
    }

    fun stopListening(orderId: String) {
        // The lookup uses the exact map key, so the argument has to be the combined string that
        // startListening stored. An unknown key does nothing.
        listeners[orderId]?.remove()
        listeners.remove(orderId)
    }
}
