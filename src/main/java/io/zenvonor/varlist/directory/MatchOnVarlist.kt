/*
 * Returns the id of the first account whose email or E.164 phone exactly equals the given value,
 * or null if none matches.
 */
package io.zenvonor.varlist.directory

class MatchOnVarlist {
    fun accountId(kind: String, value: String, accounts: List<AccountMatch>): String? =
        accounts.firstOrNull { same(kind, value, it) }?.id

    private fun same(kind: String, value: String, account: AccountMatch): Boolean =
        if (kind == EMAIL) account.email == value else account.phoneE164 == value

    private companion object {
        const val EMAIL = "email"
    }
}
