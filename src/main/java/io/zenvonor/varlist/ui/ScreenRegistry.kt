/*
 * Holds one composable lambda per Screen constant and hands it out by lookup. ScreenHost calls
 * renderer on each composition and invokes the returned lambda with the current state and actions.
 * Each lambda passes both arguments unchanged to its screen composable, so every screen sees the
 * same UiState and UiActions as the host. The fields and the map are built once, when the object
 * is first accessed.
 */
package io.zenvonor.varlist.ui

import io.zenvonor.varlist.ui.screen.AppSettingsScreen
import io.zenvonor.varlist.ui.screen.ArchiveScreen
import io.zenvonor.varlist.ui.screen.AuthScreen
import io.zenvonor.varlist.ui.screen.CallsScreen
import io.zenvonor.varlist.ui.screen.ConversationScreen
import io.zenvonor.varlist.ui.screen.ConversationSettingsScreen
import io.zenvonor.varlist.ui.screen.HomeScreen
import io.zenvonor.varlist.ui.screen.InCallScreen
import io.zenvonor.varlist.ui.screen.IncomingCallScreen
import io.zenvonor.varlist.ui.screen.ListTypesScreen
import io.zenvonor.varlist.ui.screen.MembersScreen
import io.zenvonor.varlist.ui.screen.PeopleScreen
import io.zenvonor.varlist.ui.screen.ProfileScreen
import io.zenvonor.varlist.ui.screen.SearchScreen
import io.zenvonor.varlist.ui.screen.UpdatesScreen

/**
 * Maps each [Screen] to its renderer; [ScreenHost] is the single dispatch point.
 */
object ScreenRegistry {

    private val auth: ScreenRenderer = { state, actions -> AuthScreen(state, actions) }
    private val home: ScreenRenderer = { state, actions -> HomeScreen(state, actions) }
    private val conversation: ScreenRenderer = { state, actions -> ConversationScreen(state, actions) }
    private val members: ScreenRenderer = { state, actions -> MembersScreen(state, actions) }
    /**
     * SETTINGS draws the per-conversation settings screen; AppSettingsScreen belongs to
     * APP_SETTINGS instead.
     */
    private val settings: ScreenRenderer = { state, actions -> ConversationSettingsScreen(state, actions) }
    /**
     * The CONTACTS screen is drawn by PeopleScreen; this field is named after the composable, not
     * the enum constant.
     */
    private val people: ScreenRenderer = { state, actions -> PeopleScreen(state, actions) }
    private val profile: ScreenRenderer = { state, actions -> ProfileScreen(state, actions) }
    private val archive: ScreenRenderer = { state, actions -> ArchiveScreen(state, actions) }
    private val calls: ScreenRenderer = { state, actions -> CallsScreen(state, actions) }
    private val updates: ScreenRenderer = { state, actions -> UpdatesScreen(state, actions) }
    private val lists: ScreenRenderer = { state, actions -> ListTypesScreen(state, actions) }
    private val appSettings: ScreenRenderer = { state, actions -> AppSettingsScreen(state, actions) }
    private val search: ScreenRenderer = { state, actions -> SearchScreen(state, actions) }
    private val incomingCall: ScreenRenderer = { state, actions -> IncomingCallScreen(state, actions) }
    private val inCall: ScreenRenderer = { state, actions -> InCallScreen(state, actions) }

    /**
     * Covers all fifteen Screen constants. A constant added to the enum without an entry here
     * makes renderer throw when that screen is shown.
     */
    private val renderers: Map<Screen, ScreenRenderer> = mapOf(
        Screen.AUTH to auth,
        Screen.HOME to home,
        Screen.CONVERSATION to conversation,
        Screen.MEMBERS to members,
        Screen.SETTINGS to settings,
        Screen.CONTACTS to people,
        Screen.PROFILE to profile,
        Screen.ARCHIVE to archive,
        Screen.CALLS to calls,
        Screen.UPDATES to updates,
        Screen.LISTS to lists,
        Screen.APP_SETTINGS to appSettings,
        Screen.SEARCH to search,
        Screen.INCOMING_CALL to incomingCall,
        Screen.IN_CALL to inCall,
    )

    /**
     * getValue throws NoSuchElementException for an unmapped screen instead of returning null, so
     * ScreenHost never handles a missing renderer.
     */
    fun renderer(screen: Screen): ScreenRenderer =
        renderers.getValue(screen)
}
