/*
 * Holds the invite message template as a single string.
 */
package io.zenvonor.varlist.directory

data class InviteCopy(val template: String)
