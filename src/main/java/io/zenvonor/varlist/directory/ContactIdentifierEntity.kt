/*
 * Room row for one contact identifier, whose kind and value are used for account matching.
 */
package io.zenvonor.varlist.directory

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "contact_identifiers")
data class ContactIdentifierEntity(
    @PrimaryKey val id: String,
    val contactId: String,
    val kind: String,
    val value: String,
)
