package io.zenvonor.varlist.identity

import io.zenvonor.varlist.directory.AccountLookup
import io.zenvonor.varlist.directory.AccountMatch

/** Adapts the local user store's accounts to the contacts directory. */
class LocalAccountLookup(private val localUserStore: LocalUserStore) : AccountLookup {
    /**
     * Reads every stored user on each call, mapping id, email and phone in that order.
     */
    override suspend fun accounts(): List<AccountMatch> =
        localUserStore.getAll().map { AccountMatch(it.id, it.email, it.phoneE164) }
}
