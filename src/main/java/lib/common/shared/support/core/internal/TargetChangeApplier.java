/*
 * A Runnable that applies a batch of target changes to a Firestore local store. For each change,
 * it first records a reference for every added key. It then passes each removed key to
 * store.a_4.T().j and drops the matching references, keeping the by-key and by-id reference sets
 * in step. Changes that did not come from cache also replace the stored target with a copy whose
 * limbo-free snapshot version equals its current one.
 */
package lib.common.shared.support.core.internal;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TargetChangeApplier implements Runnable {

    public final com.google.firebase.firestore.local.a localStore;

    public final List targetChanges;

    public TargetChangeApplier(com.google.firebase.firestore.local.a localStore, ArrayList targetChanges) {
        this.localStore = localStore;
        this.targetChanges = targetChanges;
    }

    @Override
    public final void run() {
        com.google.firebase.firestore.local.a store = this.localStore;
        // Throws NullPointerException up front if the store is null.
        store.getClass();
        Iterator changeIterator = this.targetChanges.iterator();
        while (changeIterator.hasNext()) {
            TargetChange change = ((TargetChange) changeIterator.next());
            int targetId = change.targetId;
            ViewSnapshotState state = store.h;
            Iterator addedIterator = change.addedKeys.iterator();
            while (addedIterator.hasNext()) {
                Document key = ((Document) addedIterator.next());
                DocumentViewChange reference = new DocumentViewChange(key, targetId);
                // Each a call's result is assigned back, and both sets receive the same reference,
                // so key and id lookups agree.
                state.referencesByKey = state.referencesByKey.a(reference);
                state.referencesById = state.referencesById.a(reference);
            }
            com.google.firebase.database.collection.c removed = change.removedKeys;
            Iterator removedIterator = removed.iterator();
            while (removedIterator.hasNext()) {
                store.a_4.T().j(((Document) removedIterator.next()));
            }
            // A second pass over the same removed set drops the references, after every removed
            // key has already gone through the store above.
            Iterator removedReferenceIterator = removed.iterator();
            while (removedReferenceIterator.hasNext()) {
                Document key = ((Document) removedReferenceIterator.next());
                DocumentViewChange reference = new DocumentViewChange(key, targetId);
                state.referencesByKey = state.referencesByKey.h(reference);
                state.referencesById = state.referencesById.h(reference);
            }
            if (!change.fromCache) {
                SparseArray<ListenTarget> targets = store.j;
                ListenTarget target = targets.get(targetId);
                // Fails with the id in the message, e.g. "unknown target: 7", when the store has
                // no entry for it.
                SupportedGuardedType.assertTrue(target != null, "Can\'t set limbo-free snapshot version for unknown target: %s", new Object[]{Integer.valueOf(targetId)});
                SnapshotVersion version = target.snapshotVersion;
                // The copy keeps every field but puts the current snapshot version in both version
                // slots.
                ListenTarget updated = new ListenTarget(target.target, target.targetId, target.sequenceNumber, target.purpose, version, version, target.resumeToken, target.expectedCount);
                targets.put(targetId, updated);
                // The updated target reaches store.i.h only when the static check d on the old and
                // new targets returns true.
                if (com.google.firebase.firestore.local.a.d(target, updated, null)) {
                    store.i.h(updated);
                }
            }
        }
    }
}
