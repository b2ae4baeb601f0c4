/*
 * Suspend wrapper over the conversation and member DAOs, passing most calls straight through so
 * callers reach both tables through one object. Only isActiveMember and deleteLocal add logic: one
 * turns a count into a Boolean, the other clears both tables for one conversation.
 */
package io.zenvonor.varlist.chat

class ConversationStore(
    private val conversationDao: ConversationDao,
    private val memberDao: MemberDao,
) {
    suspend fun getConversation(id: String): ConversationEntity? = conversationDao.getById(id)

    suspend fun getAllConversations(): List<ConversationEntity> = conversationDao.getAll()

    suspend fun childIds(parentId: String): List<String> = conversationDao.childIds(parentId)

    suspend fun children(parentId: String): List<ConversationEntity> = conversationDao.children(parentId)

    suspend fun upsertConversation(entity: ConversationEntity) = conversationDao.upsert(entity)

    suspend fun activeMembers(conversationId: String): List<MemberEntity> =
        memberDao.activeMembers(conversationId)

    /**
     * The DAO returns a count of matching rows, so any positive count, duplicates included, yields
     * true.
     */
    suspend fun isActiveMember(conversationId: String, userId: String): Boolean =
        memberDao.isActiveMember(conversationId, userId) > 0

    suspend fun getMember(conversationId: String, userId: String): MemberEntity? =
        memberDao.getMember(conversationId, userId)

    suspend fun upsertMember(entity: MemberEntity) = memberDao.upsert(entity)

    /**
     * Members are deleted before the conversation row, as two separate calls with no transaction
     * wrapped around them here.
     */
    suspend fun deleteLocal(conversationId: String) {
        memberDao.deleteForConversation(conversationId)
        conversationDao.delete(conversationId)
    }
}
