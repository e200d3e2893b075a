/*
 * Reads and writes WorkName rows in Room. An insert runs inside a transaction through the
 * insertion adapter. A lookup binds a work spec id, reads the name column into a list, and
 * releases the cursor and query afterwards.
 */
package lib.common.shared.support.core.internal;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;

public final class WorkNameDao implements WorkNameStore {
    public final RoomDatabase __db;
    public final WorkNameInsertAdapter __insertionAdapterOfWorkName;

    public WorkNameDao(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfWorkName = new WorkNameInsertAdapter(roomDatabase);
    }

    @Override
    public void insert(WorkName workName) {
        // Room refuses this blocking call while a suspending transaction is active on the thread.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfWorkName.insert(workName);
            this.__db.setTransactionSuccessful();
        } finally {
            // If the insert throws, setTransactionSuccessful is never reached, and ending the
            // transaction rolls the insert back.
            this.__db.endTransaction();
        }
    }

    @Override
    public ArrayList getNamesForWorkSpecId(String workSpecId) {
        // The 1 is the number of bind arguments, matching the single placeholder.
        RoomQuery query = RoomQuery.acquire(1, "SELECT name FROM workname WHERE work_spec_id=?");
        // In SQL, "work_spec_id=NULL" never matches, so a null id returns an empty list.
        if (workSpecId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workSpecId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = RoomDbUtils.query(this.__db, query, false);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String name = null;
                // A NULL name column becomes a null entry rather than being skipped, so the list
                // size equals the row count.
                if (!cursor.isNull(0)) {
                    name = cursor.getString(0);
                }
                arrayList.add(name);
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query released even if reading throws.
            cursor.close();
            query.release();
        }
    }
}
