/*
 * Each member forwards its arguments unchanged to the wrapped SQLiteProgram, exposing it as a
 * BindableSqlProgram. The members are final, so subclasses can add behaviour but cannot change
 * binding or closing.
 */
package lib.common.shared.support.core.internal

import android.database.sqlite.SQLiteProgram

/**
 * A wrapper around [SQLiteProgram]
 */
open class SqlProgramWrapper(val delegate: SQLiteProgram) : BindableSqlProgram {
    final override fun close() = delegate.close()

    /**
     * Indices are 1-based, as in SQLiteProgram.
     */
    final override fun bindNull(index: Int) = delegate.bindNull(index)

    final override fun bindDouble(index: Int, value: Double) = delegate.bindDouble(index, value)

    final override fun bindLong(index: Int, value: Long) = delegate.bindLong(index, value)

    final override fun bindBlob(index: Int, value: ByteArray) = delegate.bindBlob(index, value)

    final override fun bindString(index: Int, value: String) = delegate.bindString(index, value)
}
