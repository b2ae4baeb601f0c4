package io.zenvonor.varlist.chat

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by messageId, so each message has at most one pending row.
 */
@Entity(tableName = "pending_send")
data class PendingSendEntity(
    @PrimaryKey val messageId: String,
    val envelope: String = "",
    val recipients: String = "",
    val mediaFile: String = "",
)
