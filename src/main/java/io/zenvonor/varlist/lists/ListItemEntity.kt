/*
 * A list_items row keyed by id, holding one item's payload as JSON text.
 */
package io.zenvonor.varlist.lists

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "list_items")
data class ListItemEntity(
    @PrimaryKey val id: String,
    val conversationId: String,
    val payloadJson: String,
    val updatedAt: Long,
)
