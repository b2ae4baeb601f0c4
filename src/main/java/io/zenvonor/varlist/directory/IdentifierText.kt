/*
 * Picks display text for an account identifier: email first, then the E.164 phone, else an empty
 * string.
 */
package io.zenvonor.varlist.directory

import io.zenvonor.varlist.identity.AccountIdentifier

class IdentifierText {
    fun text(identifier: AccountIdentifier): String = identifier.email ?: identifier.phoneE164 ?: ""
}
