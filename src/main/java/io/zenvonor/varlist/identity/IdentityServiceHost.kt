/*
 * Value type pairing a host id with its http string and sort key.
 */
package io.zenvonor.varlist.identity

data class IdentityServiceHost(
    val id: String,
    val http: String,
    val sort: Int,
)
