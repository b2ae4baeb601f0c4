/*
 * Room row for the conversations table, keyed by id, with an optional parentId pointing to another
 * conversation.
 */
package io.zenvonor.varlist.chat

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "conversations")
data class ConversationEntity(
    @PrimaryKey val id: String,
    val type: String,
    val title: String,
    val createdBy: String,
    val createdAt: Long,
    val parentId: String?,
)
