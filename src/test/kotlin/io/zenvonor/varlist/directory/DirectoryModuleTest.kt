/*
 * Tests the directory module taken from the running application's object graph under Robolectric.
 * The first test checks that blocking a contact keeps it out of both the on-app and the invite
 * lists. The second checks that writing a device contact reaches the contacts provider only once
 * WRITE_CONTACTS is granted. Both properties below are getters, so each access reads the
 * application and graph that Robolectric set up for the current test.
 */
package io.zenvonor.varlist.directory

import android.Manifest
import android.provider.ContactsContract
import io.zenvonor.varlist.VarlistApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.contacts.ContactsProviderStandIn

@RunWith(RobolectricTestRunner::class)
class DirectoryModuleTest {
    private val app get() = RuntimeEnvironment.getApplication() as VarlistApp
    private val directory get() = app.graph.directoryModule

    @Test
    fun blockedContactsAreLeftOutOfBothLists() = runBlocking {
        // One contact is reachable by phone only and the other by email only, so the block check
        // covers a contact that is not phone-based.
        val ana = directory.create("me", NewDirectoryContact("Ana", "phone", "", "US", "2025550100"))
        val bo = directory.create("me", NewDirectoryContact("Bo", "email", "bo@example.org", "US", ""))
        directory.block("me", bo.id, "spam")
        val lists = directory.lists("me")
        // The two lists are joined before comparing. Expecting only the first id proves the
        // blocked contact is absent from either list, whichever one it would otherwise land in.
        assertEquals(listOf(ana.id), (lists.onVarlist + lists.invite).map { it.id })
    }

    @Test
    fun aManualContactIsWrittenToTheAddressBookOnlyWithTheWriteGrant() {
        // ContactsProviderStandIn is registered under the contacts authority before any write, so
        // the resolver calls below have a provider to reach.
        Robolectric.buildContentProvider(ContactsProviderStandIn::class.java).create(ContactsContract.AUTHORITY)
        directory.writeDeviceContact("Ana Lima", "+12025550100", "ana@example.org")
        // Without the write grant, the same call is expected to leave the provider with no rows at
        // all.
        assertEquals(emptyList<DeviceContact>(), ReadAddressBook().read(app.contentResolver))

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS)
        directory.writeDeviceContact("Ana Lima", "+12025550100", "ana@example.org")
        // ReadAddressBook returns an empty third field even though an email was written. The email
        // is therefore checked on its own, through a raw query of all data rows filtered by the
        // email MIME type.
        assertEquals(listOf(DeviceContact("Ana Lima", "+12025550100", "")), ReadAddressBook().read(app.contentResolver))
        val emails = app.contentResolver.query(ContactsContract.Data.CONTENT_URI, null, null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) c else null }
                .filter { it.getString(it.getColumnIndexOrThrow(ContactsContract.Data.MIMETYPE)) == ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE }
                .map { it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.ADDRESS)) }.toList()
        }
        assertEquals(listOf("ana@example.org"), emails)
    }
}
