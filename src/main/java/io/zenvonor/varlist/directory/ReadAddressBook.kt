/*
 * Reads phone rows from the Android contacts provider and folds them into one DeviceContact per
 * contact id. When several rows share an id, the last row's name and number win.
 */
package io.zenvonor.varlist.directory

import android.content.ContentResolver
import android.provider.ContactsContract

class ReadAddressBook {
    fun read(resolver: ContentResolver): List<DeviceContact> {
        val people = mutableMapOf<String, DeviceContact>()
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
        )
        // A null cursor skips the loop and yields an empty list, and use closes the cursor when
        // reading ends.
        val cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)
        cursor?.use {
            val idCol = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
            val nameCol = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            val numberCol = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            while (it.moveToNext()) {
                // Null columns become empty strings, so rows with no contact id all group under
                // the empty key.
                val id = it.getString(idCol).orEmpty()
                val name = it.getString(nameCol).orEmpty()
                val number = it.getString(numberCol).orEmpty()
                val existing = people[id]
                // A later row for the same id replaces the earlier name and number, and only the
                // email is carried over from the existing entry.
                people[id] = DeviceContact(name, number, existing?.email.orEmpty())
            }
        }
        return people.values.toList()
    }
}
