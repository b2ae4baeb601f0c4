/*
 * Room row for a local user, keyed by id, with a display name, a public key, an isSelf flag, and
 * optional contact details; identifierKind defaults to "email".
 */
package io.zenvonor.varlist.identity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "local_users")
data class LocalUserEntity(
    @PrimaryKey val id: String,
    val displayName: String,
    val publicKeyBase64: String,
    val isSelf: Boolean,
    val createdAt: Long,
    val email: String? = null,
    val phoneE164: String? = null,
    val phoneCountryIso: String? = null,
    val identifierKind: String = "email",
    val photoRef: String? = null,
    val about: String? = null,
)
