/*
 * Records locally the sender, conversation, memberships and seal that an incoming remote message
 * carries. Each step is awaited before the next: sender user, then conversation, then two member
 * rows, then the seal.
 */
package io.zenvonor.varlist.chat

import io.zenvonor.varlist.core.IncomingMessage

class AcceptRemoteChat(
    private val ensureRemoteUser: EnsureRemoteUser,
    private val ensureRemoteConversation: EnsureRemoteConversation,
    private val ensureRemoteMember: EnsureRemoteMember,
    private val ensureRemoteSeal: EnsureRemoteSeal,
) {
    suspend fun accept(message: IncomingMessage, selfId: String) {
        ensureRemoteUser.ensure(message.accountId, message.senderDisplayName, message.senderPublicKey)
        ensureRemoteConversation.ensure(message)
        // The sender is stored as owner and the local user as member, and the sender is passed as
        // the last argument for both rows.
        ensureRemoteMember.ensure(message.conversationId, message.accountId, "owner", message.accountId)
        ensureRemoteMember.ensure(message.conversationId, selfId, "member", message.accountId)
        ensureRemoteSeal.ensure(message, selfId)
    }
}
