/*
 * Holds one profile edit: display name, about text, an optional photo URI and a flag asking to
 * clear the photo.
 */
package io.zenvonor.varlist.identity

data class ProfileUpdate(val displayName: String, val about: String, val photoUri: String?, val clearPhoto: Boolean)
