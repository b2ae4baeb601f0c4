/*
 * Room row for one sealed key, with at most one row per conversation, user and version.
 */
package io.zenvonor.varlist.chat

import androidx.room.Entity

@Entity(tableName = "sealed_session_keys", primaryKeys = ["conversationId", "userId", "keyVersion"])
data class SealedSessionKeyEntity(
    val conversationId: String,
    val userId: String,
    val keyVersion: Int,
    val sealedKeyBase64: String,
    val createdAt: Long,
)
