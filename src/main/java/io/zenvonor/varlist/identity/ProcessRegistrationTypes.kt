/*
 * Returns a new list of registration types in ascending sort order, with ties kept in order.
 */
package io.zenvonor.varlist.identity

class ProcessRegistrationTypes {
    fun process(types: List<RegistrationType>): List<RegistrationType> = types.sortedBy { it.sort }
}
