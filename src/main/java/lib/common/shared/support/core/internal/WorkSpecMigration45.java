/*
 * Upgrades the workspec table from schema version 4 to 5 by adding two integer trigger-delay
 * columns. Both are NOT NULL with default -1, so existing rows receive -1 without any data copy.
 */
package lib.common.shared.support.core.internal;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class WorkSpecMigration45 extends DatabaseMigration {
    public static final WorkSpecMigration45 MIGRATION_4_5 = new WorkSpecMigration45(4, 5);
    
    public WorkSpecMigration45(final int from, final int to) {
        super(from, to);
    }
    
    @Override
    public void migrate(final FrameworkSQLiteDatabase database) {
        database.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1");
        database.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1");
    }
}
