/*
 * One directory row; onVarlist is true exactly when linkedAccountId is non-null.
 */
package io.zenvonor.varlist.directory

data class DirectoryContact(
    val id: String,
    val displayName: String,
    val identifierLabel: String,
    val onVarlist: Boolean,
    val linkedAccountId: String?,
    val inviteText: String,
)
