package io.zenvonor.varlist.identity

class IdentifierForRemote {
    /**
     * The identifier a remote login/register submits: the E.164 phone when one is
     * attached, else the entered username as the identifier.
     */
    fun identifier(account: RemoteAccount): AccountIdentifier {
        // A non-empty phone wins even when a username was also entered.
        account.phoneE164.takeIf { it.isNotEmpty() }?.let { return AccountIdentifier.phone(it, account.phoneCountryIso) }
        require(account.username.isNotEmpty()) { "Enter a username" }
        // The username goes out under the EMAIL kind, with no format check.
        return AccountIdentifier(IdentifierKind.EMAIL, account.username, null, null)
    }
}
