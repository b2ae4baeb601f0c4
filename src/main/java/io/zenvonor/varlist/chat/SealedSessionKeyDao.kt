/*
 * Room queries over sealed_session_keys: fetch a user's newest key, insert or replace a row, and
 * find a conversation's highest version.
 */
package io.zenvonor.varlist.chat

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SealedSessionKeyDao {
    /**
     * The highest keyVersion wins; null when the user has no row in the conversation.
     */
    @Query("SELECT * FROM sealed_session_keys WHERE conversationId = :conversationId AND userId = :userId ORDER BY keyVersion DESC LIMIT 1")
    suspend fun latestForUser(conversationId: String, userId: String): SealedSessionKeyEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: SealedSessionKeyEntity)

    /**
     * COALESCE turns the NULL MAX of no rows into 0, so the Int is never null.
     */
    @Query("SELECT COALESCE(MAX(keyVersion), 0) FROM sealed_session_keys WHERE conversationId = :conversationId")
    suspend fun maxVersion(conversationId: String): Int
}
