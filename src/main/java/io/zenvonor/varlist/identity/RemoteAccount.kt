/*
 * Bundles an account's id, display name, key pair as strings, phone number and country, username,
 * about text and a nullable photo URI.
 */
package io.zenvonor.varlist.identity

data class RemoteAccount(
    val accountId: String, val displayName: String, val publicKeyBase64: String, val privateKeyBase64: String,
    val phoneE164: String, val phoneCountryIso: String, val username: String, val about: String, val photoUri: String?,
)
