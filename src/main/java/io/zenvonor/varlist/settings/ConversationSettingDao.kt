package io.zenvonor.varlist.settings

/**
 * Setting rows addressed by conversation, user and key.
 */
interface ConversationSettingDao {

    suspend fun forUser(conversationId: String, userId: String): List<ConversationSettingEntity>

    suspend fun get(conversationId: String, userId: String, key: String): ConversationSettingEntity?

    /** Rows for [userId] under any of [keys]. */
    suspend fun forUserKeys(userId: String, keys: List<String>): List<ConversationSettingEntity>

    /** A row whose [key] holds [value], or null. */
    suspend fun findByKeyValue(key: String, value: String): ConversationSettingEntity?

    suspend fun upsert(entity: ConversationSettingEntity)

    suspend fun delete(conversationId: String, userId: String, key: String)

    /**
     * Deletes the rows of every user in the conversation, not just one.
     */
    suspend fun deleteForConversation(conversationId: String)
}
