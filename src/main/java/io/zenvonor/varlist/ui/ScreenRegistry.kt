package io.zenvonor.varlist.ui

/**
 * Maps each [Screen] to its renderer; [ScreenHost] is the single dispatch point.
 */
object ScreenRegistry {

    private val auth: ScreenRenderer = { state, actions -> AuthScreen(state, actions) }
    private val home: ScreenRenderer = { state, actions -> ConversationListScreen(state, actions) }
    private val conversation: ScreenRenderer = { state, actions -> ConversationScreen(state, actions) }
    private val members: ScreenRenderer = { state, actions -> MembersScreen(state, actions) }
    private val settings: ScreenRenderer = { state, actions -> SettingsScreen(state, actions) }
    /**
     * These screens ignore UiState and only receive onCloseSheet as their way back, so they cannot
     * read the current conversation.
     */
    private val people: ScreenRenderer = { _, actions -> ContactsScreen(onBack = actions.onCloseSheet) }
    private val profile: ScreenRenderer = { _, actions -> ProfileScreen(onBack = actions.onCloseSheet) }
    private val archive: ScreenRenderer = { _, actions -> ArchiveScreen(onBack = actions.onCloseSheet) }
    private val calls: ScreenRenderer = { _, actions -> CallsScreen(onBack = actions.onCloseSheet) }
    private val updates: ScreenRenderer = { _, actions -> UpdatesScreen(onBack = actions.onCloseSheet) }
    private val lists: ScreenRenderer = { _, actions -> ListsScreen(onBack = actions.onCloseSheet) }
    private val appSettings: ScreenRenderer = { _, actions -> AppSettingsScreen(onBack = actions.onCloseSheet) }
    private val search: ScreenRenderer = { _, actions -> SearchScreen(onBack = actions.onCloseSheet) }
    /**
     * Call screens receive the whole UiActions instead of a single back callback.
     */
    private val incomingCall: ScreenRenderer = { _, actions -> IncomingCallScreen(actions = actions) }
    private val inCall: ScreenRenderer = { _, actions -> InCallScreen(actions = actions) }

    /**
     * Must hold exactly one entry per Screen constant. A constant left out only fails when that
     * screen is rendered, not at startup.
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
     * Throws NoSuchElementException for a screen missing from renderers.
     */
    fun renderer(screen: Screen): ScreenRenderer =
        renderers.getValue(screen)
}
