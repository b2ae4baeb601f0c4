/*
 * Holds one server endpoint's socket and HTTP addresses, its provider and its sort order.
 */
package io.zenvonor.varlist.core

data class TransportEndpoint(
    val id: String,
    val provider: String,
    val socket: String,
    val http: String,
    val sort: Int
)
