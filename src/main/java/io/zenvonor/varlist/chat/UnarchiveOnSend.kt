/*
 * When a message is sent, this removes the user's archived flag for the conversation if
 * ShouldClearArchive says to. That decision takes the account-level unarchive setting, interpreted
 * by UnarchiveOnNewMessage, and the conversation's stored archive value.
 */
package io.zenvonor.varlist.chat

import io.zenvonor.varlist.settings.SettingsModule

class UnarchiveOnSend(
    private val settingsModule: SettingsModule,
    private val unarchiveOnNewMessage: UnarchiveOnNewMessage,
    private val shouldClearArchive: ShouldClearArchive,
) {
    suspend fun apply(conversationId: String, userId: String) {
        val stored =
            settingsModule.get("account", userId, "archive.unarchive_on_new_message", null)
        val archived = settingsModule.get(conversationId, userId, "list.archived", null)
        val shouldClear = shouldClearArchive.should(
            unarchiveOnNewMessage.enabled(stored),
            archived,
        )
        // Nothing is written when the flag should stay.
        if (shouldClear) {
            settingsModule.remove(conversationId, userId, "list.archived")
        }
    }
}
