package io.zenvonor.varlist.identity

/**
 * An unknown id throws NoSuchElementException; with duplicate ids, the first listed wins.
 */
class FindIdentityServiceHost {
    /** The host with [id], or throws if it isn't in [hosts]. */
    fun find(hosts: List<IdentityServiceHost>, id: String): IdentityServiceHost =
        hosts.first { it.id == id }
}
