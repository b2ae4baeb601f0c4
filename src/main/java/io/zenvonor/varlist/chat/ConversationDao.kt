package io.zenvonor.varlist.chat

interface ConversationDao {
    suspend fun getAll(): List<ConversationEntity>

    suspend fun getById(id: String): ConversationEntity?

    suspend fun children(parentId: String): List<ConversationEntity>

    suspend fun childIds(parentId: String): List<String>

    suspend fun upsert(entity: ConversationEntity)

    suspend fun delete(id: String)

    /**
     * Matches by creator userId, not by conversation id.
     */
    suspend fun deleteCreatedBy(userId: String)
}
