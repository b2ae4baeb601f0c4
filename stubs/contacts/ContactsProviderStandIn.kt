// Stands in for the device's contacts provider (authority com.android.contacts), which Robolectric
// does not have: it keeps raw contacts and their data rows in memory, as ContactsContract inserts
// them, and answers the phone query ReadAddressBook makes (name joined from the StructuredName row,
// the raw contact's id as the contact id) and a plain query of all data rows.
package stubs.contacts

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts

class ContactsProviderStandIn : ContentProvider() {
    private val rawIds = mutableListOf<Long>()
    private val dataRows = mutableListOf<ContentValues>()

    override fun onCreate(): Boolean = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values ?: ContentValues())
        return when (uri.pathSegments.first()) {
            "raw_contacts" -> ContentUris.withAppendedId(RawContacts.CONTENT_URI, (rawIds.size + 1L).also { rawIds += it })
            "data" -> ContentUris.withAppendedId(Data.CONTENT_URI, (dataRows.size + 1L).also { row.put(Data._ID, it); dataRows += row })
            else -> throw IllegalArgumentException("unknown uri $uri")
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val columns = projection ?: arrayOf(Data.RAW_CONTACT_ID, Data.MIMETYPE, Data.DATA1)
        val cursor = MatrixCursor(columns)
        val phonesOnly = uri.pathSegments == Phone.CONTENT_URI.pathSegments
        for (row in dataRows) {
            if (phonesOnly && row.getAsString(Data.MIMETYPE) != Phone.CONTENT_ITEM_TYPE) continue
            val raw = row.getAsLong(Data.RAW_CONTACT_ID)
            val name = dataRows.firstOrNull {
                it.getAsLong(Data.RAW_CONTACT_ID) == raw && it.getAsString(Data.MIMETYPE) == StructuredName.CONTENT_ITEM_TYPE
            }?.getAsString(StructuredName.DISPLAY_NAME)
            cursor.addRow(columns.map { col ->
                when (col) {
                    Data.CONTACT_ID -> raw.toString()
                    Data.DISPLAY_NAME -> name
                    else -> row.getAsString(col)
                }
            })
        }
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int = 0
}
