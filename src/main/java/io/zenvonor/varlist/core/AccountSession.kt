/*
 * Immutable value grouping an account id, session, display name and phone; equality compares all
 * four.
 */
package io.zenvonor.varlist.core

data class AccountSession(
    val accountId: String,
    val session: String,
    val displayName: String,
    val phone: String
)
