/*
 * Each test builds stores on an in-memory AppDatabase that JUnit creates fresh per test instance
 * and closes after the test. Rows are inserted out of order or written twice, then the stores'
 * queries are checked: message order per conversation, topics under a parent, pending sends by
 * creation time, the latest sealed key per member, and per-user settings lookups.
 */
package io.zenvonor.varlist.chat

import androidx.room.Room
import io.zenvonor.varlist.core.AppDatabase
import io.zenvonor.varlist.settings.SettingsStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Room queries the chat jobs stand on, through the stores that wrap them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatStoresTest {
    /**
     * Main-thread queries are allowed because runBlocking runs every DAO call on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun historyIsPerConversationInTimeOrderAndTopicsHangUnderTheirParent() = runBlocking {
        val conversations = ConversationStore(db.conversationDao(), db.memberDao())
        val messages = MessageStore(db.messageDao())
        conversations.upsertConversation(ConversationEntity("c1", "chat", "Plans", "ada", 1L, null))
        conversations.upsertConversation(ConversationEntity("c2", "chat", "Other", "ada", 1L, null))
        // The last field "c1" puts t1 under c1, which childIds reads back.
        conversations.upsertConversation(ConversationEntity("t1", "chat", "Topic", "ada", 2L, "c1"))
        // Inserted as m3, m2, m1 with m1 and m2 both at time 10; the expected m1, m2, m3 means
        // equal times must still come out with m1 before m2, although m2 was written first.
        messages.upsert(MessageEntity("m3", "c1", "bob", "x", 20L, null))
        messages.upsert(MessageEntity("m2", "c1", "ada", "x", 10L, null))
        messages.upsert(MessageEntity("m1", "c1", "ada", "x", 10L, null))
        // n1 sits in c2 and must not leak into c1's history.
        messages.upsert(MessageEntity("n1", "c2", "ada", "x", 5L, null))
        // A conversation that holds messages is rewritten in place (AttachLookedUpMember renames it).
        conversations.upsertConversation(ConversationEntity("c1", "chat", "Renamed", "ada", 1L, null))

        assertEquals(listOf("m1", "m2", "m3"), messages.forConversation("c1").map { it.id })
        assertEquals("Renamed", conversations.getConversation("c1")?.title)
        assertEquals(listOf("t1"), conversations.childIds("c1"))
        // A conversation without topics gives an empty list, not null.
        assertEquals(emptyList<String>(), conversations.childIds("c2"))
    }

    @Test
    fun pendingSendsComeOldestFirstAndLeaveByMessageId() = runBlocking {
        val pending = PendingSendStore(db.pendingSendDao())
        // m2 is written before m1 but is newer (20 against 10), so all() has to order by
        // createdAt.
        pending.upsert(PendingSendEntity("m2", "e2", createdAt = 20L))
        pending.upsert(PendingSendEntity("m1", "e1", createdAt = 10L))
        // After an upload the row is rewritten with its envelope and keeps its place.
        pending.upsert(pending.all().last().copy(envelope = "e2b", mediaFile = ""))

        // e2b under m2 shows the rewrite replaced the row keyed by message id, and since createdAt
        // stayed 20 it still comes second.
        assertEquals(listOf("m1" to "e1", "m2" to "e2b"), pending.all().map { it.messageId to it.envelope })
        pending.delete("m1")
        assertEquals(listOf("m2"), pending.all().map { it.messageId })
    }

    @Test
    fun sealedKeysTakeTheLatestVersionPerMember() = runBlocking {
        val seals = SealedKeyStore(db.sealedSessionKeyDao())
        // With no rows for c1 the first version is 1.
        assertEquals(1, seals.nextVersion("c1"))
        seals.upsert(SealedSessionKeyEntity("c1", "bob", 1, "b1", 1L))
        seals.upsert(SealedSessionKeyEntity("c1", "bob", 2, "b2", 2L))
        seals.upsert(SealedSessionKeyEntity("c1", "ada", 2, "a2", 2L))

        // Bob has versions 1 and 2, so the latest is b2; eve has none and gets null.
        assertEquals("b2", seals.latestForUser("c1", "bob")?.sealedKeyBase64)
        assertEquals(null, seals.latestForUser("c1", "eve"))
        // The highest version in c1 is 2 across all members, so the next is 3; c2 has no rows and
        // starts at 1.
        assertEquals(3, seals.nextVersion("c1"))
        assertEquals(1, seals.nextVersion("c2"))
    }

    @Test
    fun listFlagsAreReadPerUserAndInvitesByLink() = runBlocking {
        val settings = SettingsStore(db.settingLibraryDao(), db.conversationSettingDao())
        settings.putConversationSetting("c1", "ada", "list.pinned", "5")
        settings.putConversationSetting("c2", "ada", "list.archived", "true")
        settings.putConversationSetting("c1", "ada", "appearance.text", "#000000")
        settings.putConversationSetting("c1", "bob", "list.pinned", "9")
        settings.putConversationSetting("c1", "ada", "invite.link", "varlist://join/abc")

        // Only ada's rows with the two list keys match: bob's pin 9, ada's appearance and invite
        // rows stay out, giving c1:5 and c2:true.
        val rows = settings.forUserKeys("ada", listOf("list.pinned", "list.archived"))
        assertEquals(setOf("c1:5", "c2:true"), rows.map { "${it.conversationId}:${it.value}" }.toSet())
        // The lookup matches key and value exactly, so another link value finds nothing.
        assertEquals("c1", settings.findByKeyValue("invite.link", "varlist://join/abc")?.conversationId)
        assertEquals(null, settings.findByKeyValue("invite.link", "varlist://join/zzz"))
    }
}
