/*
 * One user's membership in one conversation, where the composite key allows each user only once
 * per conversation.
 */
package io.zenvonor.varlist.chat

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "group_members",
    primaryKeys = ["conversation_id", "user_id"],
)
data class MemberEntity(
    @ColumnInfo(name = "conversation_id") val conversationId: String,
    @ColumnInfo(name = "user_id") val userId: String,
    val role: String,
    @ColumnInfo(name = "added_by") val addedBy: String,
    @ColumnInfo(name = "added_at") val addedAt: Long,
    @ColumnInfo(name = "left_at") val leftAt: Long? = null,
)
