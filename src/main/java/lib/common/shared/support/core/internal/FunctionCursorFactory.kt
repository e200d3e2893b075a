/*
 * Adapts a Kotlin function to SQLiteDatabase.CursorFactory, so a lambda can be passed where
 * Android expects a factory. newCursor passes its four arguments on unchanged and returns the
 * function's cursor.
 */
package lib.common.shared.support.core.internal

import android.database.Cursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

class FunctionCursorFactory constructor(val factory: (
        database: SQLiteDatabase,
        driver: SQLiteCursorDriver,
        editTable: String?,
        query: SQLiteQuery
) -> Cursor) : SQLiteDatabase.CursorFactory {
    override fun newCursor(
            database: SQLiteDatabase,
            driver: SQLiteCursorDriver,
            editTable: String?,
            query: SQLiteQuery
    ): Cursor {
        return factory(database, driver, editTable, query)
    }
}
