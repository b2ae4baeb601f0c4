/*
 * Pairs two lists of directory contacts, named onVarlist and invite.
 */
package io.zenvonor.varlist.directory

data class DirectoryLists(
    val onVarlist: List<DirectoryContact>,
    val invite: List<DirectoryContact>,
)
