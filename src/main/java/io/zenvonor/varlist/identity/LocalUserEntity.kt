package io.zenvonor.varlist.identity

/**
 * identifierKind defaults to "email", the same key ParseIdentifierKind.key writes for EMAIL.
 */
data class LocalUserEntity(
    val id: String,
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
