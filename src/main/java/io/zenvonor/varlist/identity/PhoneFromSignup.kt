/*
 * Derives signup phone data: finds the request's country dial, builds a PHONE identifier from the
 * national number, and leaves the display-name choice to DisplayNameOrPhone.
 */
package io.zenvonor.varlist.identity

class PhoneFromSignup(
    private val buildAccountIdentifier: BuildAccountIdentifier,
    private val findCountryDial: FindCountryDial,
    private val countryDials: CountryDialCatalog,
    private val displayNameOrPhone: DisplayNameOrPhone
) {
    fun phone(request: SignupRequest): String {
        val country = findCountryDial.find(countryDials, request.countryIso)
        val identifier =
            buildAccountIdentifier.build(IdentifierKind.PHONE, "", country, request.nationalNumber)
        // Yields an empty string, not null, when no E.164 phone was built.
        return identifier.phoneE164 ?: ""
    }

    fun displayName(name: String, phone: String): String =
        displayNameOrPhone.resolve(name, phone)
}
