/*
 * Carries signup input: display name, identifier kind, email, country and national number, about
 * text and an optional photo URI.
 */
package io.zenvonor.varlist.identity

data class SignupRequest(
    val displayName: String, val identifierKind: IdentifierKind, val email: String,
    val countryIso: String, val nationalNumber: String, val about: String, val photoUri: String?,
)
