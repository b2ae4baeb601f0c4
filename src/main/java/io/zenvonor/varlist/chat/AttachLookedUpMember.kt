/*
 * Adds an account found on the relay to a conversation. It stores the account as a local user,
 * adds it as a member on the local user's behalf, then retitles the conversation.
 */
package io.zenvonor.varlist.chat

import io.zenvonor.varlist.core.RelayAccount
import io.zenvonor.varlist.identity.LocalUserEntity
import io.zenvonor.varlist.identity.LocalUserStore

class AttachLookedUpMember(
    private val localUserStore: LocalUserStore,
    private val membershipModule: MembershipModule,
    private val conversationStore: ConversationStore,
) {
    suspend fun attach(conversationId: String, selfId: String, account: RelayAccount?) {
        // Nothing happens when there is no account, when the account is the local user, or when
        // the account has an empty public key.
        if (account == null || account.accountId == selfId || account.publicKey.isEmpty()) return
        val displayName = account.displayName.ifBlank { account.accountId }
        localUserStore.upsert(
            LocalUserEntity(
                account.accountId,
                displayName,
                account.publicKey,
                false,
                System.currentTimeMillis(),
            ),
        )
        membershipModule.addMemberToConversation(conversationId, account.accountId, selfId)
        val conversation = conversationStore.getConversation(conversationId) ?: return
        // A blank display name keeps the current title, while the stored user name falls back to
        // the account id instead.
        conversationStore.upsertConversation(conversation.copy(title = account.displayName.ifBlank { conversation.title }))
    }
}
