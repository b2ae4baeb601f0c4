/*
 * Room access to the conversations table: reads of every row, one row by id, or the children of a
 * parent; a replacing upsert; and deletes by id or by creator.
 */
package io.zenvonor.varlist.chat

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ConversationDao {
    @Query("SELECT * FROM conversations")
    suspend fun getAll(): List<ConversationEntity>

    @Query("SELECT * FROM conversations WHERE id = :id")
    suspend fun getById(id: String): ConversationEntity?

    @Query("SELECT * FROM conversations WHERE parentId = :parentId")
    suspend fun children(parentId: String): List<ConversationEntity>

    @Query("SELECT id FROM conversations WHERE parentId = :parentId")
    suspend fun childIds(parentId: String): List<String>

    /**
     * With REPLACE, a row whose key conflicts is removed and the new entity is inserted in its
     * place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: ConversationEntity)

    @Query("DELETE FROM conversations WHERE id = :id")
    suspend fun delete(id: String)

    /**
     * Deletes every conversation whose createdBy equals the given user id.
     */
    @Query("DELETE FROM conversations WHERE createdBy = :userId")
    suspend fun deleteCreatedBy(userId: String)
}
