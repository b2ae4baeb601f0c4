/*
 * Room queries over the messages table, reading by conversation or id and deleting by conversation
 * or sender.
 */
package io.zenvonor.varlist.chat

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: MessageEntity)

    /**
     * Sorting by id after created_at keeps messages with equal timestamps in the same order on
     * every read.
     */
    @Query("SELECT * FROM messages WHERE conversation_id = :conversationId ORDER BY created_at ASC, id ASC")
    suspend fun forConversation(conversationId: String): List<MessageEntity>

    @Query("SELECT id FROM messages WHERE conversation_id = :conversationId")
    suspend fun idsForConversation(conversationId: String): List<String>

    @Query("DELETE FROM messages WHERE conversation_id = :conversationId")
    suspend fun deleteForConversation(conversationId: String)

    /**
     * Removes every message this user sent, across all conversations.
     */
    @Query("DELETE FROM messages WHERE sender_id = :userId")
    suspend fun deleteForUser(userId: String)

    @Query("SELECT * FROM messages WHERE id = :id")
    suspend fun getById(id: String): MessageEntity?
}
