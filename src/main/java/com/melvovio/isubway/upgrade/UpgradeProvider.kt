/*
 * Exposes a single table named status from MigrationDatabase through a content provider. onCreate
 * derives the authority from the package name, registers two URI patterns in the shared matcher
 * and opens the writable database that every other method uses, so no call may come before it.
 * Writes first compare the package name of the calling UID with this app's own. Queries go
 * straight to a strict query builder.
 */
package com.melvovio.isubway.upgrade

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import android.os.Binder
import util.log.AppLog
import migration.MigrationDatabase

class UpgradeProvider : ContentProvider() {

    /**
     * Null until onCreate gets a context, and the data methods dereference it with !!.
     */
    var database: SQLiteDatabase? = null
    lateinit var authority: String

    // only this app may delete, insert or update; queries are not restricted
    @Throws(SecurityException::class)
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val context = context
        val callingPackage =
            if (context != null) context.packageManager.getNameForUid(Binder.getCallingUid()) else null
        AppLog.debug(TAG, "DELETE calling package is [$callingPackage]")
        // A caller whose name differs from this package is refused before the database is touched.
        // The URI is not matched, so the selection alone decides which status rows go.
        if (callingPackage != getContext()?.packageName) {
            throw SecurityException("Permission denied. You cannot delete from this database")
        }
        return database!!.delete("status", selection, selectionArgs)
    }

    override fun getType(uri: Uri): String? {
        return when (uriMatcher.match(uri)) {
            // Code 1 is the table path status and code 2 a row path such as status/5, which yields
            // the item type: the authority followed by .status.
            1 -> "vnd.android.cursor.dir/$authority.status"
            2 -> "vnd.android.cursor.item/$authority.status"
            else -> throw IllegalArgumentException("Unsupported URI: $uri")
        }
    }

    @Throws(SecurityException::class)
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val context = context
        val callingPackage =
            if (context != null) context.packageManager.getNameForUid(Binder.getCallingUid()) else null
        AppLog.debug(TAG, "INSERT calling package is [$callingPackage]")
        if (callingPackage != getContext()?.packageName) {
            throw SecurityException("Permission denied. You cannot insert to this database")
        }
        // Only the table URI is accepted, so a row URI such as status/5 is rejected.
        if (uriMatcher.match(uri) != 1) {
            throw IllegalArgumentException("Unknown URI: $uri")
        }
        database!!.insert("status", null, values)
        val context2 = context
        // Observers of the request URI are notified, and that same URI is returned rather than one
        // naming the new row.
        context2?.contentResolver?.notifyChange(uri, null)
        return uri
    }

    override fun onCreate(): Boolean {
        AppLog.debug(TAG, "CREATE")

        val context = context
        if (context != null) {
            // The authority, and so every URI this provider answers, depends on the installing
            // package's name.
            authority = context.packageName + ".database"
            Uri.parse("content://$authority/status")
            // The matcher lives in the companion object, so these patterns are shared by every
            // instance of this provider.
            uriMatcher.addURI(authority, "status", 1)
            uriMatcher.addURI(authority, "status/#", 2)
            database = MigrationDatabase(context).writableDatabase
        }
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        AppLog.debug(TAG, "QUERY $uri")
        val builder = SQLiteQueryBuilder()
        builder.tables = "status"
        // Strict mode makes the builder validate the selection clause it is given before running
        // it.
        builder.isStrict = true
        // groupBy and having are always null, and the URI is only logged, so a row URI does not
        // narrow the result.
        return builder.query(
            database!!,
            projection,
            selection,
            selectionArgs,
            null,
            null,
            sortOrder
        )
    }

    @Throws(SecurityException::class)
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val context = context
        val callingPackage =
            if (context != null) context.packageManager.getNameForUid(Binder.getCallingUid()) else null
        AppLog.debug(TAG, "QUERY calling package is [$callingPackage]")
        if (callingPackage != getContext()?.packageName) {
            throw SecurityException("Permission denied. You cannot update this database")
        }
        // As with delete, the URI is not matched, so the selection alone limits which status rows
        // change.
        return database!!.update("status", values, selection, selectionArgs)
    }

    companion object {
        private const val TAG = "UpgradeProvider"
        /**
         * Starts with NO_MATCH, so unregistered URIs match as -1 and fall to the error branches.
         */
        val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
    }
}
