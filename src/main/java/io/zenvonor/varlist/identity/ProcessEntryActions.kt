/*
 * Returns a new list of entry actions in ascending sort order, with ties kept in input order.
 */
package io.zenvonor.varlist.identity

class ProcessEntryActions {
    fun process(actions: List<EntryAction>): List<EntryAction> = actions.sortedBy { it.sort }
}
