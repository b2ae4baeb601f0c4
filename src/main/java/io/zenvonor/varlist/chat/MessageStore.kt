/*
 * Passes message reads, writes and conversation deletes straight to MessageDao, adding no logic of
 * its own.
 */
package io.zenvonor.varlist.chat

class MessageStore(
    private val messageDao: MessageDao,
) {
    suspend fun getMessage(id: String): MessageEntity? = messageDao.getById(id)
    suspend fun forConversation(conversationId: String): List<MessageEntity> = messageDao.forConversation(conversationId)
    suspend fun idsForConversation(conversationId: String): List<String> = messageDao.idsForConversation(conversationId)
    /**
     * Replaces any stored message that has the same id.
     */
    suspend fun upsert(entity: MessageEntity) = messageDao.upsert(entity)
    suspend fun deleteForConversation(conversationId: String) = messageDao.deleteForConversation(conversationId)
}
