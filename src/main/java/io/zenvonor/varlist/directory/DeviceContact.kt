/*
 * Contact with a name, phone and email, all non-null strings.
 */
package io.zenvonor.varlist.directory

data class DeviceContact(val displayName: String, val phone: String, val email: String)
