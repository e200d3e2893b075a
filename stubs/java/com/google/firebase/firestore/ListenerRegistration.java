// Stand-in for com.google.firebase.firestore.ListenerRegistration (firebase-firestore is not
// served): what addSnapshotListener returns. Only what the app calls: remove().
package com.google.firebase.firestore;

public interface ListenerRegistration {
    /** Stops the listener; it gets no event after this. */
    void remove();
}
