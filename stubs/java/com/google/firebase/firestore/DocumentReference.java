// Stand-in for com.google.firebase.firestore.DocumentReference (firebase-firestore is not served).
// get() reads the document once from the local server (see FirebaseFirestore). addSnapshotListener
// polls it every POLL_MILLIS on a background thread and hands the listener, on the main looper, the
// first snapshot and then each one whose fields changed, until remove(). While the server cannot be
// reached the listener waits, as the real client does offline; a refused read ends the listener
// with its error.
// Only what the app calls: get(), addSnapshotListener(EventListener).
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DocumentReference {
    static final long POLL_MILLIS = 500;

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        TaskCompletionSource<DocumentSnapshot> result = new TaskCompletionSource<>();
        FirebaseFirestore.IO.execute(() -> {
            try {
                result.setResult(new DocumentSnapshot(firestore.read(path)));
            } catch (FirebaseFirestoreException e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        Poll poll = new Poll(listener);
        poll.future = FirebaseFirestore.IO.scheduleWithFixedDelay(poll, 0, POLL_MILLIS, TimeUnit.MILLISECONDS);
        return poll;
    }

    private final class Poll implements Runnable, ListenerRegistration {
        private final EventListener<DocumentSnapshot> listener;
        private final Handler main = new Handler(Looper.getMainLooper());
        private volatile boolean removed;
        private volatile ScheduledFuture<?> future;
        // Touched on the poll thread only.
        private boolean delivered;
        private Map<String, Object> last;

        Poll(EventListener<DocumentSnapshot> listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            if (removed) {
                stop();
                return;
            }
            Map<String, Object> fields;
            try {
                fields = firestore.read(path);
            } catch (FirebaseFirestoreException e) {
                if (e.getCode() != FirebaseFirestoreException.Code.UNAVAILABLE) {
                    stop();
                    main.post(() -> {
                        if (!removed) {
                            removed = true;
                            listener.onEvent(null, e);
                        }
                    });
                }
                return;
            }
            if (delivered && Objects.equals(fields, last)) {
                return;
            }
            delivered = true;
            last = fields;
            DocumentSnapshot snapshot = new DocumentSnapshot(fields);
            main.post(() -> {
                if (!removed) {
                    listener.onEvent(snapshot, null);
                }
            });
        }

        @Override
        public void remove() {
            removed = true;
            stop();
        }

        private void stop() {
            ScheduledFuture<?> running = future;
            if (running != null) {
                running.cancel(false);
            }
        }
    }
}
