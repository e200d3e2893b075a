/*
 * Fills four fields of a target object from the current cursor row: two ints, a
 * seconds-and-nanoseconds timestamp and a long.
 */
package lib.common.shared.support.core.internal;

import android.database.Cursor;

import com.google.firebase.Timestamp;

public final class TargetRowConsumer implements ValueConsumer {
    public final com.google.firebase.firestore.local.o target;

    public TargetRowConsumer(com.google.firebase.firestore.local.o target) {
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        Cursor cursor = (Cursor) obj;
        com.google.firebase.firestore.local.o target = this.target;
        target.c = cursor.getInt(0);
        target.d = cursor.getInt(1);
        // Columns 2 and 3 are the timestamp's seconds and nanoseconds.
        target.e = new SnapshotVersion(new Timestamp(cursor.getLong(2), cursor.getInt(3)));
        target.f = cursor.getLong(4);
    }
}
