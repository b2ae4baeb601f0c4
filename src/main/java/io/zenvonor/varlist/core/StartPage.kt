/*
 * Bundles the many text values, one Boolean flag and a list of StartPageAction entries into a
 * single value, with no logic of its own.
 */
package io.zenvonor.varlist.core

/**
 * No parameter has a default, so every construction must pass all of them, and a new one breaks
 * existing calls unless given a default. As a data class it compares by all properties, and copy
 * swaps single fields.
 */
data class StartPage(
    val title: String,
    val tagline: String,
    val signupLabel: String,
    val signupHeading: String,
    val signupSubtitle: String,
    val confirmHeading: String,
    val confirmSubtitle: String,
    val confirmLabel: String,
    val otpLabel: String,
    val loginHeading: String,
    val loginSubtitle: String,
    val loginLabel: String,
    val usernameLabel: String,
    val passwordLabel: String,
    val greetingTemplate: String,
    val emptyHint: String,
    val emptyChatHint: String,
    val developerToolsEnabled: Boolean,
    val developerToolsLabel: String,
    val displayNameLabel: String,
    val emailLabel: String,
    val phoneLabel: String,
    val aboutLabel: String,
    val photoLabel: String,
    val photoChangeLabel: String,
    val photoRemoveLabel: String,
    val identifierEmailLabel: String,
    val identifierPhoneLabel: String,
    val identifierEmailHelper: String,
    val identifierPhoneHelper: String,
    val countryLabel: String,
    val profileTitle: String,
    val profileSaveLabel: String,
    val profileIdentifierCaption: String,
    val profileIdentifierLocked: String,
    val profileActionLabel: String,
    val peopleActionLabel: String,
    val actions: List<StartPageAction>,
)
