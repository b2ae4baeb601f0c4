/*
 * Gives Room access to conversation_settings rows, each identified by conversation, user and key.
 * Reads fetch one row, a user's rows in one conversation, or a user's rows under a key set across
 * all conversations; an upsert replaces a row with the same triple.
 */
package io.zenvonor.varlist.settings

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ConversationSettingDao {

    /**
     * Scoped to a single conversation despite the name; rows under any key are returned.
     */
    @Query("SELECT * FROM conversation_settings WHERE conversationId = :conversationId AND userId = :userId")
    suspend fun forUser(conversationId: String, userId: String): List<ConversationSettingEntity>

    /**
     * Returns null when no row exists for that conversation, user and key.
     */
    @Query("SELECT * FROM conversation_settings WHERE conversationId = :conversationId AND userId = :userId AND `key` = :key")
    suspend fun get(conversationId: String, userId: String, key: String): ConversationSettingEntity?

    /** Rows for [userId] under any of [keys]. */
    @Query("SELECT * FROM conversation_settings WHERE userId = :userId AND `key` IN (:keys)")
    suspend fun forUserKeys(userId: String, keys: List<String>): List<ConversationSettingEntity>

    /** A row whose [key] holds [value], or null. */
    @Query("SELECT * FROM conversation_settings WHERE `key` = :key AND `value` = :value LIMIT 1")
    suspend fun findByKeyValue(key: String, value: String): ConversationSettingEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: ConversationSettingEntity)

    /**
     * Matches the full primary key, so at most one row is removed.
     */
    @Query("DELETE FROM conversation_settings WHERE conversationId = :conversationId AND userId = :userId AND `key` = :key")
    suspend fun delete(conversationId: String, userId: String, key: String)

    /**
     * Clears every user's rows for the conversation, not just one user's.
     */
    @Query("DELETE FROM conversation_settings WHERE conversationId = :conversationId")
    suspend fun deleteForConversation(conversationId: String)
}
