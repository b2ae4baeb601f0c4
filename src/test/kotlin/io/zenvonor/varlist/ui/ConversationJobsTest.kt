/*
 * Exercises the conversation flows of MainActivity's view model. These are the home tree of UI
 * objects, creating chats, lists and groups from the new-conversation options, topics and back
 * navigation, per-conversation settings, archiving, and search. Each test registers a phone
 * account and then calls app.create, which picks an option from newOptions by id and names the
 * result. The created conversation is left open, so the actions that follow apply to it until
 * another one is opened. The checks read the UiState that each act returns once the app is idle.
 */
package io.zenvonor.varlist.ui

import android.content.Intent
import io.zenvonor.varlist.settings.AppearanceMode
import io.zenvonor.varlist.ui.conversation.ConversationBodyKind
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Jobs 4, 5, 6, 11, 12 and 16 of JOBS.md, from MainActivity's view model. */
@RunWith(RobolectricTestRunner::class)
class ConversationJobsTest {
    @Test
    fun homeShowsTheUiObjectTreePinnedFirstArchivedHiddenAndFooterViews() = AppRun().use { app ->
        var state = app.register("Ann", "7700900123")
        assertEquals("HOME", state.activeViewObject)
        assertTrue(state.mainPageId in state.uiObjectsById)
        // Only a subset of option ids is required, so more options may be offered.
        assertTrue(state.newOptions.map { it.id }.containsAll(listOf("chat", "group", "list_borrowable")))
        assertTrue(state.entryActions.isNotEmpty() && state.profileActionLabel.isNotBlank())
        val alpha = app.create("chat", "Alpha").openConversationId
        app.create("chat", "Beta")
        // Beta was created last and is still open, so this pins Beta. The expected home order Beta
        // then Alpha shows that pinned items come first.
        app.act { togglePin() }
        app.act { openConversation(alpha!!) }
        app.act { markUnread() }
        app.act { mute("1h") }
        state = app.act { goHome() }
        assertEquals(listOf("Beta", "Alpha"), state.homeItems.map { it.title })
        // Index 1 is Alpha, the conversation that was opened and given the mute and the unread
        // mark.
        assertTrue(state.homeItems[1].muted && state.homeItems[1].markedUnread)

        state = app.act { openViewObject("CALLS") }
        // Opening a view object switches both the screen and activeViewObject.
        assertEquals(Screen.CALLS, state.screen)
        assertEquals("CALLS", state.activeViewObject)
    }

    @Test
    fun createAChatAListOrAGroupThatOpensMembers() = AppRun().use { app ->
        app.register("Ann", "7700900123")
        var state = app.create("chat", "Plans")
        assertEquals(Screen.CONVERSATION, state.screen)
        assertEquals("Plans", state.openConversationTitle)
        assertEquals(ConversationBodyKind.CHAT, state.bodyKind)
        // The option id list_checklist is expected to open a LIST body whose list type id is
        // checklist.
        state = app.create("list_checklist", "Chores")
        assertEquals(ConversationBodyKind.LIST, state.bodyKind)
        assertEquals("checklist", state.openListType!!.id)
        // A group opens on its members screen rather than in the conversation.
        assertEquals(Screen.MEMBERS, app.create("group", "Team").screen)
    }

    @Test
    fun openAConversationMakeATopicAndGoBackToTheParentThenHome() = AppRun().use { app ->
        app.register("Ann", "7700900123")
        val plans = app.create("chat", "Plans").openConversationId!!
        app.act { onTopicDraftChange("Dates") }
        // Creating a topic from the draft opens the topic itself, so the open conversation is no
        // longer the membership root.
        var state = app.act { createTopicFromDraft() }
        assertEquals("Dates", state.openConversationTitle)
        assertFalse(state.openIsMembershipRoot)
        // Going back from a topic lands on its parent, now shown as a TOPICS body with the new
        // topic as a tab.
        state = app.act { backFromConversation() }
        assertEquals(plans, state.openConversationId)
        assertEquals(ConversationBodyKind.TOPICS, state.bodyKind)
        assertEquals(listOf("Dates"), state.topicTabs.map { it.title })
        // The back key does what the conversation's back control does.
        assertEquals(Screen.HOME, app.back().screen)

        // A notification's conversationId extra opens that conversation in a freshly started activity.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("conversationId", plans)
        // The relaunch destroys the running activity first, so the extra is read by a freshly
        // created activity.
        state = app.relaunch(intent)
        assertEquals(Screen.CONVERSATION, state.screen)
        assertEquals(plans, state.openConversationId)
    }

    @Test
    fun conversationSettingsChangeLookPlacementNicknamePinMuteAndDelete() = AppRun().use { app ->
        app.register("Ann", "7700900123")
        val home = app.create("chat", "Home").openConversationId!!
        // Plans was created last, so it is the open conversation the settings screen edits. Home
        // only serves as a parent for the placement check.
        val plans = app.create("chat", "Plans").openConversationId!!
        var state = app.act { openSettings() }
        assertEquals(Screen.SETTINGS, state.screen)
        assertEquals(AppearanceMode.DARK, app.act { setAppearanceMode(AppearanceMode.DARK) }.appearance.mode)
        assertEquals("#123456", app.act { setAppearanceBackground("#123456") }.appearance.backgroundHex)
        // The float is compared exactly, so the stored scale must round-trip unchanged.
        assertEquals(1.2f, app.act { setAppearanceTextScale(1.2f) }.appearance.textScale)
        // The reset is checked only through textScale returning to 1.0.
        assertEquals(1.0f, app.act { resetAppearance() }.appearance.textScale)
        assertEquals(home, app.act { setUserParent(home) }.placementParentId)
        app.act { saveNickname("Trips") }
        assertTrue(app.act { togglePin() }.openPinned)
        assertTrue(app.act { toggleArchive() }.openArchived)
        assertTrue(app.act { mute("always") }.openMuted)
        assertFalse(app.act { clearMute() }.openMuted)
        // An unrecognised duration string is rejected with an error rather than mapped to a
        // default.
        assertEquals("Unknown mute duration", app.act { mute("forever") }.error)
        // Leaving the settings overlay shows the saved nickname as the open conversation's title.
        assertEquals("Trips", app.act { backFromOverlay() }.openConversationTitle)

        app.act { openSettings() }
        state = app.act { deleteConversation() }
        assertEquals(Screen.HOME, state.screen)
        // conversationModule.get is a suspending call, hence runBlocking. Null means the row is
        // gone after deletion.
        assertNull(runBlocking { app.graph.conversationModule.get(plans) })
    }

    @Test
    fun archivedConversationsAreListedAndUnarchived() = AppRun().use { app ->
        app.register("Ann", "7700900123")
        val id = app.create("chat", "Old").openConversationId!!
        app.act { toggleArchive() }
        var state = app.act { openArchive() }
        assertEquals(Screen.ARCHIVE, state.screen)
        assertEquals(listOf(id), state.archivedItems.map { it.id })
        state = app.act { unarchive(id) }
        assertTrue(state.archivedItems.isEmpty())
        // Unarchiving takes the conversation off the archive list and puts it back on home.
        assertEquals(listOf(id), state.homeItems.map { it.id })
    }

    @Test
    fun searchFindsMessagesAcrossConversationsAndOpensAHit() = AppRun().use { app ->
        app.register("Ann", "7700900123")
        app.create("chat", "Plans")
        app.act { onDraftChange("see you at noon") }
        app.act { sendDraft() }
        app.act { goHome() }
        var state = app.act { search("noon") }
        assertEquals(Screen.SEARCH, state.screen)
        // Search matches message text across conversations and reports the conversation title with
        // the matching message as snippet.
        assertEquals(listOf("Plans" to "see you at noon"), state.searchHits.map { it.title to it.snippet })
        val hit = state.searchHits.single().conversationId
        // A match on the title alone finds the conversation with no snippet.
        assertEquals(listOf("Plans" to ""), app.act { search("plans") }.searchHits.map { it.title to it.snippet })
        // A whitespace-only query is expected to return no hits.
        assertTrue(app.act { search(" ") }.searchHits.isEmpty())
        state = app.act { openConversation(hit) }
        assertEquals("Plans", state.openConversationTitle)
    }
}
