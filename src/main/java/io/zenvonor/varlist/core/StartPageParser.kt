/*
 * Builds the start page's texts and flags from named JSON sections of settings. The caller passes
 * a map from section name to object, and the parser reads six of them: brand, auth, home,
 * conversation, developer and profile; any other entry is ignored. Each field is looked up by key
 * with a built-in fallback, so partial or absent configuration still yields a complete StartPage.
 * The action list is handed through unchanged.
 */
package io.zenvonor.varlist.core

import org.json.JSONObject

class StartPageParser {
    /**
     * A missing key or section never throws, because every lookup is an opt call with a fallback:
     * an empty map gives the title "Varlist", a blank tagline and hints, and developer tools
     * switched off.
     */
    @Suppress("LongMethod")
    fun parse(sections: Map<String, JSONObject>, actions: List<StartPageAction>): StartPage {
        // A missing section becomes an empty object, so every read from it falls back to its
        // default and no null check is needed.
        val brand = sections["brand"] ?: JSONObject()
        val auth = sections["auth"] ?: JSONObject()
        val home = sections["home"] ?: JSONObject()
        val conversation = sections["conversation"] ?: JSONObject()
        val developer = sections["developer"] ?: JSONObject()
        val profile = sections["profile"] ?: JSONObject()
        // Several keys differ from the field they fill, so a lookup by field name finds nothing:
        // signupTitle feeds signupLabel, greeting feeds greetingTemplate and identifierEmail feeds
        // identifierEmailLabel.
        return StartPage(
            title = brand.optString("title", "Varlist"),
            tagline = brand.optString("tagline", ""),
            signupLabel = auth.optString("signupTitle", "Create account"),
            signupHeading = auth.optString("signupHeading", "Create your account"),
            signupSubtitle = auth.optString("signupSubtitle", "One account for chats, topics, and collaborative lists."),
            confirmHeading = auth.optString("confirmHeading", "Enter the WhatsApp code"),
            confirmSubtitle = auth.optString("confirmSubtitle", "We sent a code to your WhatsApp. Enter it to confirm you received it."),
            confirmLabel = auth.optString("confirmLabel", "Confirm"),
            otpLabel = auth.optString("otpLabel", "WhatsApp code"),
            loginHeading = auth.optString("loginHeading", "Log in"),
            loginSubtitle = auth.optString("loginSubtitle", "Username and password, or the WhatsApp code for a phone account."),
            loginLabel = auth.optString("loginLabel", "Continue"),
            usernameLabel = auth.optString("usernameLabel", "Username or phone"),
            passwordLabel = auth.optString("passwordLabel", "Password"),
            greetingTemplate = home.optString("greeting", ""),
            emptyHint = home.optString("emptyHint", ""),
            emptyChatHint = conversation.optString("emptyChatHint", ""),
            developerToolsEnabled = developer.optBoolean("enabled", false),
            developerToolsLabel = developer.optString("label", ""),
            displayNameLabel = auth.optString("displayNameLabel", "Display name"),
            emailLabel = auth.optString("emailLabel", "Email"),
            phoneLabel = auth.optString("phoneLabel", "Phone number"),
            aboutLabel = auth.optString("aboutLabel", "About"),
            photoLabel = auth.optString("photoLabel", "Add photo"),
            photoChangeLabel = auth.optString("photoChangeLabel", "Change photo"),
            photoRemoveLabel = auth.optString("photoRemoveLabel", "Remove photo"),
            identifierEmailLabel = auth.optString("identifierEmail", "Email"),
            identifierPhoneLabel = auth.optString("identifierPhone", "Phone"),
            identifierEmailHelper = auth.optString("identifierEmailHelper", ""),
            identifierPhoneHelper = auth.optString("identifierPhoneHelper", ""),
            countryLabel = auth.optString("countryLabel", "Country"),
            profileTitle = profile.optString("title", "Profile"),
            profileSaveLabel = profile.optString("saveLabel", "Save profile"),
            profileIdentifierCaption = profile.optString("identifierCaption", "Sign-in"),
            profileIdentifierLocked = profile.optString("identifierLocked", ""),
            profileActionLabel = home.optString("profileAction", "Profile"),
            peopleActionLabel = home.optString("peopleAction", "People"),
            actions = actions
        )
    }
}
