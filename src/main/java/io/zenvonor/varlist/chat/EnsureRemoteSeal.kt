package io.zenvonor.varlist.chat

import io.zenvonor.varlist.core.IncomingMessage

/**
 * Stores the sealed session key carried by an incoming message for the current user, then lets
 * [MembershipModule.ensureSessionKeyForCurrentUser] make the session key available.
 */
class EnsureRemoteSeal(
    private val sealedKeyStore: SealedKeyStore,
    private val membershipModule: MembershipModule,
) {
    suspend fun ensure(message: IncomingMessage, selfId: String) {
        // A message with no sealed key stores nothing and leaves the session key untouched.
        if (message.sealedKey.isEmpty()) return
        // Keyed by selfId, not the sender; createdAt takes the message send time.
        sealedKeyStore.upsert(
            SealedSessionKeyEntity(
                conversationId = message.conversationId,
                userId = selfId,
                keyVersion = message.keyVersion,
                sealedKeyBase64 = message.sealedKey,
                createdAt = message.sentAt,
            ),
        )
        // Runs only after the sealed key is stored.
        membershipModule.ensureSessionKeyForCurrentUser(message.conversationId, selfId)
    }
}
