/*
 * Room row for one contact owned by accountId, with a linkedAccountId that may be null.
 */
package io.zenvonor.varlist.directory

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "contacts")
data class ContactEntity(
    @PrimaryKey val id: String,
    val accountId: String,
    val displayName: String,
    val linkedAccountId: String?,
)
