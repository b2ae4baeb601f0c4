package io.zenvonor.varlist.identity

/**
 * The plus is added here, so a dial that already has one prints "++".
 */
class FormatCountryDial {
    /** "Country Name (+dial)", e.g. "United States (+1)". */
    fun format(country: CountryDial): String = "${country.name} (+${country.dial})"
}
