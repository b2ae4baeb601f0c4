/*
 * Creates a local conversation record from an incoming message only when none exists for its id,
 * so later messages never overwrite it.
 */
package io.zenvonor.varlist.chat

import io.zenvonor.varlist.core.IncomingMessage

class EnsureRemoteConversation(
    private val conversationStore: ConversationStore,
) {
    suspend fun ensure(message: IncomingMessage) {
        if (conversationStore.getConversation(message.conversationId) != null) return
        // A blank type becomes "chat", a blank title falls back to the sender's display name, and
        // the message send time becomes createdAt.
        val conversation =
            ConversationEntity(
                id = message.conversationId,
                type = message.conversationType.ifBlank { "chat" },
                title = message.title.ifBlank { message.senderDisplayName },
                createdBy = message.accountId,
                createdAt = message.sentAt,
                null,
            )
        conversationStore.upsertConversation(conversation)
    }
}
