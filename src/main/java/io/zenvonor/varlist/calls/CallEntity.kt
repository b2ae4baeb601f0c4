/*
 * Room row for one call; state is a free string, and endedAt stays null until the call finishes.
 */
package io.zenvonor.varlist.calls

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "calls")
data class CallEntity(
    @PrimaryKey val id: String,
    val conversationId: String,
    val accountId: String,
    val direction: String,
    val state: String,
    val startedAt: Long,
    val endedAt: Long? = null,
)
