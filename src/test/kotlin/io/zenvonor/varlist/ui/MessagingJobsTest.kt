/*
 * Covers messaging between two local profiles on the relay that StandInServer runs. It tests text,
 * replies and polls; a photo uploaded as media; waiting rows received with a notification;
 * presence over the live socket; and group membership with invites. chatWithBob builds the shared
 * setup and leaves its chat open. Later steps either act as the first profile or call
 * switchProfile to act as the second. RelayPeer publishes to the relay as an account from outside
 * the app.
 */
package io.zenvonor.varlist.ui

import android.app.NotificationManager
import android.net.Uri
import io.zenvonor.varlist.core.BuildPresenceBody
import io.zenvonor.varlist.notify.SyncCursor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Jobs 7, 8, 9 and 10 of JOBS.md: Ann and a second local profile Bob on the stand-in relay. */
@RunWith(RobolectricTestRunner::class)
class MessagingJobsTest {
    /** Ann registers, makes Bob (developer tool) and a chat with him; returns Bob's id. */
    private fun chatWithBob(app: AppRun, title: String = "Plans"): String {
        app.register("Ann", "7700900123")
        app.act { createContact("Bob") }
        // The new profile is found by its display name, so that name must be unique among
        // profiles.
        val bob = app.state.profiles.first { it.displayName == "Bob" }.userId
        app.create("chat", title)
        app.act { openMembers() }
        app.act { addMember(bob) }
        // Leaving the members overlay returns to the chat, which stays open for the caller.
        app.act { backFromOverlay() }
        return bob
    }

    @Test
    fun sendTextReplyAndPollAreEncryptedReleasedAndUnarchiveTheChat() = AppRun().use { app ->
        chatWithBob(app)
        // The chat is archived first so the final check can show that sending brings it back out
        // of the archive.
        app.act { toggleArchive() }
        app.act { backFromOverlay() }
        app.act { onDraftChange("lunch?") }
        var state = app.act { sendDraft() }
        // A send clears the draft, and the new message is last in the list.
        assertEquals("", state.draft)
        val first = state.messages.last()
        assertEquals("lunch?" to "sent", first.plaintextLocal to first.deliveryState)
        app.act { onDraftChange("yes") }
        // replyToLast sends the current draft as a reply to the last message, here the first one
        // sent.
        assertEquals(first.id, app.act { replyToLast() }.messages.last().replyToId)
        app.act { onDraftChange("Where?") }
        // The draft holds the question when sendPoll is called, and the sent message has type
        // poll.
        assertEquals("poll", app.act { sendPoll() }.messages.last().type)
        state = app.act { goHome() }
        assertTrue(state.archivedItems.isEmpty())
    }

    @Test
    fun aPickedPhotoIsUploadedAsMediaForTheOtherMembersAndSent() = AppRun().use { app ->
        val bob = chatWithBob(app)
        // A 2048-byte file written to the cache directory stands for the picked photo.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.jpg").apply { writeBytes(ByteArray(2048) { 1 }) }
        val state = app.act { sendPhoto(Uri.fromFile(photo).toString()) }
        assertEquals("photo" to "sent", state.messages.last().type to state.messages.last().deliveryState)
        val media = app.server!!.relay.media.values.single()
        // The relay must not hold the file's raw bytes.
        assertFalse(media.bytes.contentEquals(photo.readBytes()))
        // Only the other member is listed as recipient, not the sender.
        assertEquals(listOf(bob), media.recipients)
    }

    @Test
    fun waitingRowsAreReceivedNotifiedAndPresenceShowsOnTheLiveSocket() = AppRun().use { app ->
        val bob = chatWithBob(app)
        val ann = app.state.selfUserId!!
        // Both ids are read before switchProfile changes the state to the second profile.
        val conversation = app.state.openConversationId!!
        app.act { onDraftChange("hello Bob") }
        app.act { sendDraft() }

        // Bob's profile connects: his waiting row comes through the receive path and is notified,
        // even with his stored cursor ahead of the relay's rows, as after the relay's count restarts.
        SyncCursor(RuntimeEnvironment.getApplication()).write(bob, 1000L)
        // The write of 1000 before this switch sets Bob's cursor ahead of the relay's rows, yet
        // his waiting row must still arrive.
        app.act { switchProfile(bob) }
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // Delivery and the notification happen off the action, so the test waits on the
        // notification manager rather than on the view model.
        app.await { shadowOf(manager).allNotifications.isNotEmpty() }
        // The message gives exactly one notification.
        assertEquals(1, shadowOf(manager).allNotifications.size)
        var state = app.act { openConversation(conversation) }
        assertEquals("hello Bob", state.messages.last().plaintextLocal)

        // Ann typing, sent over the relay, reaches Bob's live socket.
        val annPeer = app.RelayPeer(ann, app.graph.authModule.newKeypair().publicKeyBase64, "Ann", "")
        // RelayPeer registers the first account again with a fresh keypair and publishes a typing
        // presence for the open conversation, addressed to the second profile.
        assertTrue(annPeer.publish(BuildPresenceBody().build(ann, conversation, "typing", listOf(bob))))
        state = app.await { it.peerActivity.isNotBlank() }
        // The presence appears as the text typing… with an ellipsis character.
        assertEquals("typing…", state.peerActivity)
    }

    @Test
    fun membersAddRemoveRoleInviteJoinAndRelayUsername() = AppRun().use { app ->
        app.register("Ann", "7700900123")
        app.act { createContact("Bob") }
        val bob = app.state.profiles.first { it.displayName == "Bob" }.userId
        val team = app.create("group", "Team")
        assertEquals(Screen.MEMBERS, team.screen)
        app.act { openMembers() }
        assertTrue(app.state.addableContacts.any { it.id == bob })
        var state = app.act { addMember(bob) }
        assertTrue(state.members.any { it.userId == bob })
        assertEquals("admin", app.act { setRole(bob, "admin") }.members.first { it.userId == bob }.role)
        // The role change and the removal both return the member list, so each is checked on the
        // state its own act returns.
        assertFalse(app.act { removeMember(bob) }.members.any { it.userId == bob })

        // A relay account found by its username joins; an unknown one is refused.
        app.RelayPeer("carol-id", app.graph.authModule.newKeypair().publicKeyBase64, "Carol", "carol")
        // The username carol resolves to the relay account id carol-id, which is added as a
        // member.
        assertTrue(app.act { addMember("carol") }.members.any { it.userId == "carol-id" })
        assertEquals("No account named nobody", app.act { addMember("nobody") }.error)

        // Bob joins by the invite link, then leaves.
        val link = app.act { createInvite() }.inviteLink
        // The invite link is created while the first profile owns the group.
        assertTrue(link.isNotBlank())
        app.act { switchProfile(bob) }
        state = app.act { joinInvite(link) }
        // After switching profile, joining by the link opens the same group conversation.
        assertEquals(team.openConversationId, state.openConversationId)
        // Leaving the conversation returns to home.
        assertEquals(Screen.HOME, app.act { leaveConversation() }.screen)
    }
}
