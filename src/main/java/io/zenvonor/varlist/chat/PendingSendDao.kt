/*
 * Room access to a queue of pending sends, always read oldest first by created_at.
 */
package io.zenvonor.varlist.chat

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PendingSendDao {
    @Query("SELECT * FROM pending_sends ORDER BY created_at ASC")
    suspend fun all(): List<PendingSendEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: PendingSendEntity)

    /**
     * Removes every queued row for the given message id.
     */
    @Query("DELETE FROM pending_sends WHERE message_id = :messageId")
    suspend fun delete(messageId: String)
}
