/*
 * Covers the contacts screen and shared lists through the view model. It tests saving a directory
 * contact that is also written to the address book, syncing the address book back, blocking,
 * switching profile, and a borrowable list whose rows reach the relay. The first test installs
 * ContactsProviderStandIn under the contacts authority and grants both contacts permissions before
 * registering. That way the directory's reads and writes go through a provider that keeps its rows
 * in memory.
 */
package io.zenvonor.varlist.ui

import android.Manifest
import io.zenvonor.varlist.directory.NewDirectoryContact
import io.zenvonor.varlist.directory.ReadAddressBook
import io.zenvonor.varlist.ui.conversation.ConversationBodyKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.contacts.ContactsProviderStandIn

/** Jobs 13 and 15 of JOBS.md, from MainActivity's view model. */
@RunWith(RobolectricTestRunner::class)
class PeopleListsJobsTest {
    @Test
    fun peopleAddToListAndAddressBookSyncBlockAndSwitchProfile() = AppRun().use { app ->
        val context = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(ContactsProviderStandIn::class.java, "com.android.contacts")
        shadowOf(context).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        app.register("Ann", "7700900123")
        assertEquals(Screen.CONTACTS, app.act { openContacts() }.screen)
        // A phone contact with an empty number is refused with an error.
        assertNotNull(app.act { saveDirectoryContact(NewDirectoryContact("Bob", "phone", "", "GB", "")) }.error)
        var state = app.act { saveDirectoryContact(NewDirectoryContact("Bob", "phone", "", "GB", "7700900456")) }
        val bob = state.inviteContacts.single { it.displayName == "Bob" }
        // Saving the contact also writes it to the device address book.
        assertEquals(listOf("Bob"), ReadAddressBook().read(context.contentResolver).map { it.displayName })
        state = app.act { syncAddressBook() }
        // After the sync, the test expects two invite entries named Bob: the saved directory
        // contact and the copy read back from the address book.
        assertEquals(2, state.inviteContacts.count { it.displayName == "Bob" })
        state = app.act { blockContact(bob.id, state.reportReasons.first().id) }
        // The blocked directory entry's id must no longer appear among the invite contacts.
        assertTrue(state.inviteContacts.none { it.id == bob.id })

        app.act { createContact("Dev") }
        val dev = app.state.profiles.first { it.displayName == "Dev" }.userId
        assertEquals(dev, app.act { switchProfile(dev) }.selfUserId)
    }

    @Test
    fun listTypesCatalogItemsAndBorrowableRowsSharedToTheRelay() = AppRun().use { app ->
        app.register("Ann", "7700900123")
        var state = app.act { openViewObject("LISTS") }
        assertEquals(Screen.LISTS, state.screen)
        assertTrue(state.catalogListTypes.map { it.id }.containsAll(listOf("borrowable", "checklist")))
        state = app.create("list_borrowable", "Tools")
        assertEquals(ConversationBodyKind.LIST, state.bodyKind)
        // addListItem adds one empty row, which saveListItem then fills by row id.
        val row = app.act { addListItem() }.listRows.single()
        state = app.act { saveListItem(row.id, mapOf("item" to "Drill")) }
        assertEquals("Drill", state.listRows.single().values["item"])
        // The relay's borrowables are keyed by conversation id, and the saved item text must be
        // found in that conversation's entry.
        assertTrue(app.server!!.relay.borrowables[state.openConversationId]!!.contains("Drill"))
    }
}
