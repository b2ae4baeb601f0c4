/*
 * Account id with an optional email and phone, either of which may be null.
 */
package io.zenvonor.varlist.directory

data class AccountMatch(val id: String, val email: String?, val phoneE164: String?)
