/*
 * Wraps the view model's methods in one UiActions bundle, so composables can take a single object
 * of callbacks instead of the view model itself. Each callback forwards its arguments straight to
 * one view model method. All state and work therefore stay in the view model. The bundle is cached
 * in the current composition and holds no state of its own.
 */
package io.zenvonor.varlist.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Builds a [UiActions] whose every action delegates to the view model, all
 * remembered against it.
 */
@Composable
internal fun rememberUiActions(viewModel: VarlistViewModel): UiActions {
    // The block runs on first composition and again only when a different viewModel instance is
    // passed in. Otherwise every recomposition returns the same UiActions object, so its lambdas
    // are not reallocated. When the view model changes, a new bundle is built, so no callback
    // keeps calling the old instance.
    return remember(viewModel) {
        // The arguments are positional, so their order must match the UiActions parameters
        // exactly. Swapping two lambdas of the same shape still compiles but sends events to the
        // wrong method. Examples are the three appearance color setters, or the chat and topic
        // size setters. Every lambda passes its arguments through unchanged; for example, a scale
        // given to the text scale callback reaches setAppearanceTextScale as it is.
        UiActions(
            { input -> viewModel.signup(input) },
            { code -> viewModel.confirmRegistration(code) },
            { username -> viewModel.submitUsername(username) },
            { password -> viewModel.submitPassword(password) },
            { code -> viewModel.confirmLoginOtp(code) },
            { action -> viewModel.entryAction(action) },
            { id -> viewModel.openConversation(id) },
            { option, name -> viewModel.createFromOption(option, name) },
            { viewModel.openContacts() },
            { id -> viewModel.openViewObject(id) },
            { viewModel.goHome() },
            { viewModel.backFromConversation() },
            { viewModel.backFromOverlay() },
            { draft -> viewModel.onDraftChange(draft) },
            { viewModel.sendDraft() },
            { draft -> viewModel.onTopicDraftChange(draft) },
            { viewModel.createTopicFromDraft() },
            { viewModel.openMembers() },
            { viewModel.openSettings() },
            { viewModel.addListItem() },
            { key, values -> viewModel.saveListItem(key, values) },
            { scope -> viewModel.setMemberScope(scope) },
            { childId -> viewModel.toggleSelectedChild(childId) },
            { userId -> viewModel.addMember(userId) },
            { memberId -> viewModel.removeMember(memberId) },
            { name -> viewModel.saveNickname(name) },
            { parentId -> viewModel.setUserParent(parentId) },
            { mode -> viewModel.setAppearanceMode(mode) },
            { color -> viewModel.setAppearanceBackground(color) },
            { color -> viewModel.setAppearanceText(color) },
            { color -> viewModel.setAppearancePrimary(color) },
            { scale -> viewModel.setAppearanceTextScale(scale) },
            { value -> viewModel.setAppearanceChatSize(value) },
            { value -> viewModel.setAppearanceTopicSize(value) },
            { viewModel.resetAppearance() },
            { name -> viewModel.createContact(name) },
            { entry -> viewModel.saveDirectoryContact(entry) },
            { userId, reason -> viewModel.blockContact(userId, reason) },
            { viewModel.openArchive() },
            { conversationId -> viewModel.unarchive(conversationId) },
            { viewModel.togglePin() },
            { viewModel.toggleArchive() },
            { key -> viewModel.switchProfile(key) },
            { viewModel.openProfile() },
            { patch -> viewModel.saveProfile(patch) },
            { durationId -> viewModel.mute(durationId) },
            { viewModel.clearMute() },
            { viewModel.markUnread() },
            { viewModel.deleteConversation() },
            { viewModel.syncAddressBook() },
            { viewModel.sendPoll() },
            { uri -> viewModel.sendPhoto(uri) },
            { viewModel.replyToLast() },
            { userId, role -> viewModel.setRole(userId, role) },
            { viewModel.leaveConversation() },
            { viewModel.createInvite() },
            { token -> viewModel.joinInvite(token) },
            { query -> viewModel.search(query) },
            { viewModel.startCall() },
            { viewModel.acceptCall() },
            { viewModel.rejectCall() },
            { viewModel.endCall() },
            { current, replacement -> viewModel.changePhone(current, replacement) },
            { phrase -> viewModel.deleteAccount(phrase) },
            { viewModel.togglePreview() },
        )
    }
}
