package io.zenvonor.varlist.chat

interface SealedSessionKeyDao {
    suspend fun latestForUser(conversationId: String, userId: String): SealedSessionKeyEntity?

    suspend fun upsert(entity: SealedSessionKeyEntity)

    /**
     * Highest keyVersion stored for the conversation; SealedKeyStore adds one to get the next.
     */
    suspend fun maxVersion(conversationId: String): Int
}
