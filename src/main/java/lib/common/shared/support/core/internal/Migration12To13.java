/*
 * Schema migration from version 12 to 13. It replaces NULLs in two workspec columns with defaults:
 * 0 for the network type and an empty blob for content URI triggers.
 */
package lib.common.shared.support.core.internal;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class Migration12To13 extends DatabaseMigration {
    /**
     * Single shared instance carrying the version pair.
     */
    public static final Migration12To13 MIGRATION_12_13 = new Migration12To13(12, 13);

    public Migration12To13(int i, int i2) {
        super(i, i2);
    }

    @Override
    public final void migrate(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
        frameworkSQLiteDatabase.execSQL("UPDATE workspec SET required_network_type = 0 WHERE required_network_type IS NULL ");
        frameworkSQLiteDatabase.execSQL("UPDATE workspec SET content_uri_triggers = x'' WHERE content_uri_triggers is NULL");
    }
}
