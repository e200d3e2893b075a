/*
 * Turns a WorkName into an INSERT OR IGNORE statement. Room calls createQuery for the SQL and bind
 * for each row.
 */
package lib.common.shared.support.core.internal;

import androidx.room.RoomDatabase;

public final class WorkNameInsertAdapter extends InsertionAdapter {
    @Override
    public final String createQuery() {
        // If a row breaks a table constraint, SQLite skips it silently instead of failing the
        // insert.
        return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
    }

    public WorkNameInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SqliteProgram statement, Object obj) {
        WorkName workName = (WorkName) obj;
        String name = workName.name;
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, name);
        }
        String workSpecId = workName.workSpecId;
        if (workSpecId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, workSpecId);
        }
    }
}
