/*
 * Passes reads, writes and version numbering for sealed session keys straight through to the Room
 * DAO.
 */
package io.zenvonor.varlist.chat

class SealedKeyStore(private val sealedSessionKeyDao: SealedSessionKeyDao) {
    suspend fun latestForUser(conversationId: String, userId: String): SealedSessionKeyEntity? =
        sealedSessionKeyDao.latestForUser(conversationId, userId)

    suspend fun upsert(entity: SealedSessionKeyEntity) = sealedSessionKeyDao.upsert(entity)
    /**
     * An empty conversation gives 0 + 1 = 1; stored versions up to 3 give 4.
     */
    suspend fun nextVersion(conversationId: String): Int = sealedSessionKeyDao.maxVersion(conversationId) + 1
}
