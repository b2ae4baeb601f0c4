/*
 * Every constant needs an entry in ScreenRegistry, whose lookup throws for an unmapped screen.
 */
package io.zenvonor.varlist.ui

/** The app's top-level screens. */
enum class Screen {
    AUTH,
    HOME,
    CONVERSATION,
    MEMBERS,
    SETTINGS,
    CONTACTS,
    PROFILE,
    ARCHIVE,
    CALLS,
    UPDATES,
    LISTS,
    APP_SETTINGS,
    SEARCH,
    INCOMING_CALL,
    IN_CALL,
}
