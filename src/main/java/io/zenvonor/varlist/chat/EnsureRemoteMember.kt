/*
 * Adds a member row unless one already exists for the conversation and user, so an existing row
 * keeps its original role and addedBy.
 */
package io.zenvonor.varlist.chat

class EnsureRemoteMember(
    private val conversationStore: ConversationStore,
) {
    suspend fun ensure(conversationId: String, userId: String, role: String, addedBy: String) {
        if (conversationStore.getMember(conversationId, userId) != null) return
        // addedAt takes the local clock at insertion.
        val member =
            MemberEntity(
                conversationId = conversationId,
                userId = userId,
                role = role,
                addedBy = addedBy,
                addedAt = System.currentTimeMillis(),
            )
        conversationStore.upsertMember(member)
    }
}
