// Stand-in for com.google.firebase.firestore.EventListener (firebase-firestore is not served):
// the snapshot listener's callback, value or error (the other null), on the main thread.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
