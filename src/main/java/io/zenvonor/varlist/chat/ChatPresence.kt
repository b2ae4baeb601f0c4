/*
 * Sends the local user's presence state for a conversation through the transport to every other
 * active member of it.
 */
package io.zenvonor.varlist.chat

import io.zenvonor.varlist.core.BuildPresenceBody
import io.zenvonor.varlist.core.Transport

class ChatPresence(
    private val conversationStore: ConversationStore,
    private val transport: Transport,
    private val buildPresenceBody: BuildPresenceBody,
) {
    suspend fun publish(conversationId: String, selfId: String, state: String) {
        val recipients = conversationStore.activeMembers(conversationId).map { it.userId }.filterNot { it == selfId }
        // When no other active member exists, nothing is published.
        if (recipients.isEmpty()) return
        transport.publishEnvelope(buildPresenceBody.build(selfId, conversationId, state, recipients))
    }
}
