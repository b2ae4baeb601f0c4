package io.zenvonor.varlist.identity

/** Builds the account identifier from the current mode, email, and selected country. */
class BuildAccountIdentifier(
    private val normalizeEmail: NormalizeEmail,
    private val normalizePhone: NormalizePhone,
) {
    /**
     * Any kind but EMAIL takes the phone path; inputs for the unchosen kind are ignored.
     */
    fun build(kind: IdentifierKind, email: String, country: CountryDial, nationalNumber: String): AccountIdentifier =
        if (kind == IdentifierKind.EMAIL) AccountIdentifier.email(normalizeEmail.normalize(email))
        else AccountIdentifier.phone(normalizePhone.normalize(country, nationalNumber), country.iso)
}
