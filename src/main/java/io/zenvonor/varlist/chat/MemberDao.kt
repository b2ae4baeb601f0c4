/*
 * Room access to the group_members table, where a member who leaves keeps their row and is marked
 * only by a non-null left_at.
 */
package io.zenvonor.varlist.chat

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MemberDao {
    /**
     * REPLACE overwrites the row with the same conversation and user pair, so re-adding a member
     * takes the new entity's left_at.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: MemberEntity)

    @Query("SELECT * FROM group_members WHERE conversation_id = :conversationId AND user_id = :userId")
    suspend fun getMember(conversationId: String, userId: String): MemberEntity?

    @Query("SELECT * FROM group_members WHERE conversation_id = :conversationId AND left_at IS NULL")
    suspend fun activeMembers(conversationId: String): List<MemberEntity>

    /**
     * SQLite EXISTS yields an integer, so this returns 1 for an active member and 0 otherwise.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM group_members WHERE conversation_id = :conversationId AND user_id = :userId AND left_at IS NULL)")
    suspend fun isActiveMember(conversationId: String, userId: String): Int

    @Query("DELETE FROM group_members WHERE conversation_id = :conversationId")
    suspend fun deleteForConversation(conversationId: String)

    @Query("DELETE FROM group_members WHERE user_id = :userId")
    suspend fun deleteForUser(userId: String)
}
