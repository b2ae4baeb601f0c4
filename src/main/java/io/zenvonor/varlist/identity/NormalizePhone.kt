/*
 * Builds a "+"-prefixed number from a country dial code and a free-form national number.
 * Non-digits are dropped, StripNationalZero may trim a leading zero, and an empty result at either
 * stage throws.
 */
package io.zenvonor.varlist.identity

class NormalizePhone(
    private val stripNationalZero: StripNationalZero
) {
    fun normalize(country: CountryDial, national: String): String {
        val digits = national.filter { it.isDigit() }
        require(digits.isNotEmpty()) { "Enter a phone number" }
        val local = stripNationalZero.strip(digits, country.stripLeadingZero)
        require(local.isNotEmpty()) { "Enter a phone number" }
        return "+" + country.dial + local
    }
}
