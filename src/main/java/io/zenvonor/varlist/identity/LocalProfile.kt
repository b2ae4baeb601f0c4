/*
 * Holds one local identity: id, display name, public key, identifier kind defaulting to EMAIL, and
 * optional contact, photo and about fields.
 */
package io.zenvonor.varlist.identity

data class LocalProfile(
    val userId: String,
    val displayName: String,
    val publicKeyBase64: String,
    val identifierKind: IdentifierKind = IdentifierKind.EMAIL,
    val email: String? = null,
    val phoneE164: String? = null,
    val phoneCountryIso: String? = null,
    val photoRef: String? = null,
    val about: String? = null,
)
