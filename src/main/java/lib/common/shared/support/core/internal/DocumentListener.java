/*
 * Turns view snapshot events from a single-document query into document snapshots for a wrapped
 * listener. An error is passed straight through with a null value. Otherwise the event must be
 * non-null and hold at most one document, and a snapshot is built whether or not that document is
 * present, so the listener also hears about its absence.
 */
package lib.common.shared.support.core.internal;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.core.ViewSnapshot;

public final class DocumentListener implements EventListener {
    public final EventListener listener;
    public final com.google.firebase.firestore.a query;

    public DocumentListener(com.google.firebase.firestore.a query, EventListener eventListener) {
        this.query = query;
        this.listener = eventListener;
    }

    @Override
    public final void onEvent(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        ViewSnapshot viewSnapshot = (ViewSnapshot) obj;
        com.google.firebase.firestore.a reference = this.query;
        EventListener eventListener = this.listener;
        if (firebaseFirestoreException != null) {
            eventListener.onEvent(null, firebaseFirestoreException);
            return;
        }
        CoroutineUtils.assertTrue(viewSnapshot != null, "Got event without value or error set");
        CoroutineUtils.assertTrue(viewSnapshot.b.a.size() <= 1, "Too many documents returned on a document query");
        // Looks the document up by the reference's key; a null result means the document is absent
        // from this event.
        Document document = viewSnapshot.b.a.f(reference.a);
        DocumentSnapshot documentSnapshot;
        if (document != null) {
            boolean isMutated = viewSnapshot.f.a_4.a(document.getKey());
            documentSnapshot = new DocumentSnapshot(reference.b, document.getKey(), document, viewSnapshot.e, isMutated);
        } else {
            // An absent document still yields a snapshot, keyed by the reference itself, with a
            // null document and a false flag.
            documentSnapshot = new DocumentSnapshot(reference.b, reference.a, null, viewSnapshot.e, false);
        }
        eventListener.onEvent(documentSnapshot, null);
    }
}
