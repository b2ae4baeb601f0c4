package io.zenvonor.varlist.directory

/** Splits rows into contacts on Varlist and contacts not on Varlist. */
class SplitDirectoryContacts {
    /**
     * Each row lands in exactly one list, keeping input order.
     */
    fun split(rows: List<DirectoryContact>): DirectoryLists =
        DirectoryLists(
            onVarlist = rows.filter { it.onVarlist },
            invite = rows.filter { !it.onVarlist },
        )
}
