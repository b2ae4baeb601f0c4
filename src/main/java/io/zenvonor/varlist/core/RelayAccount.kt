/*
 * Immutable value holding an account's id, public key and display name.
 */
package io.zenvonor.varlist.core

data class RelayAccount(
    val accountId: String,
    val publicKey: String,
    val displayName: String,
)
