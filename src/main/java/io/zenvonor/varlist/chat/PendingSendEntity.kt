/*
 * Describes one outgoing message waiting to be sent, stored as a Room row keyed by message id.
 */
package io.zenvonor.varlist.chat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * createdAt defaults to when the object is constructed, not when the row is inserted.
 */
@Entity(tableName = "pending_sends")
data class PendingSendEntity(
    @PrimaryKey @ColumnInfo(name = "message_id") val messageId: String,
    val envelope: String = "",
    val recipients: String = "",
    val mediaFile: String = "",
    @ColumnInfo(name = "created_at") val createdAt: Long = System.currentTimeMillis(),
)
