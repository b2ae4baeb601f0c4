package io.zenvonor.varlist.identity

class FormatPrimaryIdentifier {
    /** The main visible line follows the profile's identifier kind. */
    fun format(profile: LocalProfile): String = when (profile.identifierKind) {
        // An unset value for the chosen kind gives an empty line, even if the other value is set.
        IdentifierKind.PHONE -> profile.phoneE164.orEmpty()
        IdentifierKind.EMAIL -> profile.email.orEmpty()
    }
}
