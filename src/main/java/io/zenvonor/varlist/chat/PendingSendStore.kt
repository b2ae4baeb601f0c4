/*
 * Passes listing, upsert and delete-by-message-id calls for pending sends straight to the DAO,
 * adding no logic of its own.
 */
package io.zenvonor.varlist.chat

class PendingSendStore(private val pendingSendDao: PendingSendDao) {
    suspend fun all(): List<PendingSendEntity> = pendingSendDao.all()

    suspend fun upsert(entity: PendingSendEntity) {
        pendingSendDao.upsert(entity)
    }

    suspend fun delete(messageId: String) {
        pendingSendDao.delete(messageId)
    }
}
