/*
 * Holds input for a new directory contact: name, kind, email and the phone number split into
 * country and national parts.
 */
package io.zenvonor.varlist.directory

data class NewDirectoryContact(
    val displayName: String,
    val kind: String,
    val email: String,
    val countryIso: String,
    val nationalNumber: String,
)
