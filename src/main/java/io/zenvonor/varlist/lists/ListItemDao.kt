/*
 * Room access to list_items: reads a conversation's items newest first by updatedAt, inserts or
 * replaces the row with the same id, and deletes by id.
 */
package io.zenvonor.varlist.lists

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ListItemDao {

    @Query("SELECT * FROM list_items WHERE conversationId = :conversationId ORDER BY updatedAt DESC")
    suspend fun forConversation(conversationId: String): List<ListItemEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: ListItemEntity)

    @Query("DELETE FROM list_items WHERE id = :id")
    suspend fun delete(id: String)
}
