/*
 * Exposes the device id to other components through a read-only content provider that answers
 * every query with a one-row, one-column cursor. The id is fetched from DeviceIds on each query
 * and nothing is cached; inserts, deletes and updates throw instead of changing anything.
 */
package com.sydevan.me.amrLogin.dataProvider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

import com.sydevan.me.App

import lib.common.shared.support.core.internal.DeviceIds

class DeviceIdContentProvider : ContentProvider() {

    /**
     * Returning true reports a successful start; there is nothing to set up, because the id is
     * looked up per query.
     */
    override fun onCreate(): Boolean {
        return true
    }

    /**
     * The uri, projection, selection, arguments and sort order are all ignored, so any query gets
     * the same single row under the column device_id.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        val deviceId = DeviceIds.getDeviceId(App.getAppContext())
        // Single-row cursor exposing the device id
        val cursor = MatrixCursor(arrayOf("device_id"))
        cursor.addRow(arrayOf(deviceId))
        return cursor
    }

    /**
     * No MIME type is declared for any uri.
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Any write attempt fails with UnsupportedOperationException, and delete and update below
     * behave the same way.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Insert operation is not supported.")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Delete operation is not supported.")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw UnsupportedOperationException("Update operation is not supported.")
    }
}
