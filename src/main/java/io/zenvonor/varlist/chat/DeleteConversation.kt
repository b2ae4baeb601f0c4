/*
 * Removes a conversation locally in a fixed order: its messages, then its settings entry, then the
 * conversation record; if a step throws, later ones don't run.
 */
package io.zenvonor.varlist.chat

import io.zenvonor.varlist.settings.SettingsStore

class DeleteConversation(
    private val conversationStore: ConversationStore,
    private val messageStore: MessageStore,
    private val settingsStore: SettingsStore,
) {
    suspend fun delete(conversationId: String) {
        messageStore.deleteForConversation(conversationId)
        settingsStore.removeConversation(conversationId)
        conversationStore.deleteLocal(conversationId)
    }
}
