/*
 * Builds a WipeAccount over an in-memory database and checks what wipe("ada") removes. Two users
 * and two conversations, each conversation holding both users as members and one message from
 * each, cover the cases: ada's conversation goes entirely, including Bob's message and membership,
 * while in Bob's conversation only Ada's message and membership go. Ada's local user row is
 * removed and Bob's is kept.
 */
package io.zenvonor.varlist.core

import androidx.room.Room
import io.zenvonor.varlist.calls.CallStore
import io.zenvonor.varlist.chat.ConversationEntity
import io.zenvonor.varlist.chat.MemberEntity
import io.zenvonor.varlist.chat.MessageEntity
import io.zenvonor.varlist.directory.ApplyInviteTemplate
import io.zenvonor.varlist.directory.BuildDirectoryRows
import io.zenvonor.varlist.directory.ContactsPermission
import io.zenvonor.varlist.directory.DirectoryModule
import io.zenvonor.varlist.directory.DirectoryStore
import io.zenvonor.varlist.directory.ExcludeBlocked
import io.zenvonor.varlist.directory.IdentifierText
import io.zenvonor.varlist.directory.KeepDeviceContact
import io.zenvonor.varlist.directory.MatchOnVarlist
import io.zenvonor.varlist.directory.PickDeviceIdentifier
import io.zenvonor.varlist.directory.ReadAddressBook
import io.zenvonor.varlist.directory.SplitDirectoryContacts
import io.zenvonor.varlist.directory.WriteAddressBook
import io.zenvonor.varlist.identity.BuildAccountIdentifier
import io.zenvonor.varlist.identity.CountryDialCatalog
import io.zenvonor.varlist.identity.FindCountryDial
import io.zenvonor.varlist.identity.LocalAccountLookup
import io.zenvonor.varlist.identity.LocalProfileStore
import io.zenvonor.varlist.identity.LocalUserEntity
import io.zenvonor.varlist.identity.LocalUserStore
import io.zenvonor.varlist.identity.NormalizeDisplayName
import io.zenvonor.varlist.identity.NormalizeEmail
import io.zenvonor.varlist.identity.NormalizePhone
import io.zenvonor.varlist.identity.ParseIdentifierKind
import io.zenvonor.varlist.identity.StripNationalZero
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WipeAccountTest {
    @Test
    fun wipeRemovesTheChatsTheUserCreatedEvenWhenOthersWroteInThem() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        val users = LocalUserStore(db.localUserDao())
        // WipeAccount takes a DirectoryModule, so one is assembled on the same database from its
        // helper classes, with a country catalog that has no entries.
        val directory = DirectoryModule(
            DirectoryStore(db.contactDao(), db.contactIdentifierDao(), db.blockedContactDao(), db.reportDao()),
            LocalAccountLookup(users), ExcludeBlocked(), BuildDirectoryRows(MatchOnVarlist(), ApplyInviteTemplate()),
            SplitDirectoryContacts(), NormalizeDisplayName(), ParseIdentifierKind(),
            BuildAccountIdentifier(NormalizeEmail(), NormalizePhone(StripNationalZero())), FindCountryDial(),
            CountryDialCatalog("GB", emptyList()), IdentifierText(), MatchOnVarlist(), ApplyInviteTemplate(), "{name}",
            ContactsPermission(app), ReadAddressBook(), WriteAddressBook(), app.contentResolver,
            PickDeviceIdentifier(), KeepDeviceContact(),
        )
        val wipe = WipeAccount(
            LocalProfileStore(app, ParseIdentifierKind()), users, directory,
            db.conversationDao(), db.memberDao(), db.messageDao(), CallStore(db.callDao()),
        )
        users.upsert(LocalUserEntity("ada", "Ada", "pa", true, 1L))
        users.upsert(LocalUserEntity("bob", "Bob", "pb", false, 1L))
        // Ada's chat, where Bob wrote too, and Bob's chat, where Ada wrote too.
        db.conversationDao().upsert(ConversationEntity("ada-chat", "chat", "Ada's", "ada", 1L, null))
        db.conversationDao().upsert(ConversationEntity("bob-chat", "chat", "Bob's", "bob", 1L, null))
        // Message ids join conversation and author, such as "bob-chat-ada", so the remaining ids
        // show whose messages survived.
        for (c in listOf("ada-chat", "bob-chat")) {
            db.memberDao().upsert(MemberEntity(c, "ada", "member", "ada", 1L))
            db.memberDao().upsert(MemberEntity(c, "bob", "member", "bob", 1L))
            db.messageDao().upsert(MessageEntity("$c-ada", c, "ada", "x", 2L, null))
            db.messageDao().upsert(MessageEntity("$c-bob", c, "bob", "x", 3L, null))
        }

        wipe.wipe("ada")

        // The conversation ada created is gone although Bob wrote in it.
        assertNull(db.conversationDao().getById("ada-chat"))
        assertEquals(emptyList<String>(), db.messageDao().idsForConversation("ada-chat"))
        // No members are left in ada-chat, Bob included.
        assertEquals(emptyList<MemberEntity>(), db.memberDao().activeMembers("ada-chat"))
        // In bob-chat only Ada's message is removed and Bob's stays.
        assertEquals(listOf("bob-chat-bob"), db.messageDao().idsForConversation("bob-chat"))
        assertEquals(listOf("bob"), db.memberDao().activeMembers("bob-chat").map { it.userId })
        // Only ada's local user row is deleted; Bob's remains.
        assertNull(users.get("ada"))
        assertNotNull(users.get("bob"))
        db.close()
    }
}
