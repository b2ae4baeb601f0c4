/*
 * Room row marking one contact blocked for one account; the composite key allows one row per pair.
 */
package io.zenvonor.varlist.directory

import androidx.room.Entity

@Entity(tableName = "blocked_contacts", primaryKeys = ["accountId", "contactId"])
data class BlockedContactEntity(
    val accountId: String,
    val contactId: String,
    val reasonId: String,
    val createdAt: Long,
)
