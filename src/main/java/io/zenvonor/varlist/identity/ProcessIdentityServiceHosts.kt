/*
 * Returns a new list of hosts in ascending sort order, with ties kept in input order.
 */
package io.zenvonor.varlist.identity

class ProcessIdentityServiceHosts {
    fun process(hosts: List<IdentityServiceHost>): List<IdentityServiceHost> =
        hosts.sortedBy { it.sort }
}
