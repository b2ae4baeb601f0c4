/*
 * Suspending source of AccountMatch records, the type BuildDirectoryRows matches contacts against.
 */
package io.zenvonor.varlist.directory

interface AccountLookup {
  suspend fun accounts(): List<AccountMatch>
}
