/*
 * Room row of conversation_settings holding one string value per conversation, user and key.
 */
package io.zenvonor.varlist.settings

import androidx.room.Entity

@Entity(tableName = "conversation_settings", primaryKeys = ["conversationId", "userId", "key"])
data class ConversationSettingEntity(
    val conversationId: String,
    val userId: String,
    val key: String,
    val value: String
)
