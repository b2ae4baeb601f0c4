package io.zenvonor.varlist.identity

/** Account identifier: either an email or a phone number with its country, selected by [kind]. */
data class AccountIdentifier(val kind: IdentifierKind, val email: String?, val phoneE164: String?, val phoneCountryIso: String?) {
    /**
     * Each factory sets only its own kind's fields and leaves the other kind's fields null.
     */
    companion object {
        fun email(value: String) = AccountIdentifier(IdentifierKind.EMAIL, value, null, null)
        fun phone(e164: String, countryIso: String) = AccountIdentifier(IdentifierKind.PHONE, null, e164, countryIso)
    }
}
