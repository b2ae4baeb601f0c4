/*
 * Passes list item reads, upserts and deletes straight to ListItemDao, adding no caching or checks
 * of its own.
 */
package io.zenvonor.varlist.lists

class ListItemStore(
    private val listItemDao: ListItemDao,
) {
    suspend fun forConversation(conversationId: String): List<ListItemEntity> =
        listItemDao.forConversation(conversationId)

    suspend fun upsert(entity: ListItemEntity) {
        listItemDao.upsert(entity)
    }

    suspend fun delete(id: String) {
        listItemDao.delete(id)
    }
}
