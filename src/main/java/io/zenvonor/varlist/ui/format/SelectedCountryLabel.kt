/*
 * Finds the label for the matching iso code, or an empty string if none matches.
 */
package io.zenvonor.varlist.ui.format

import io.zenvonor.varlist.identity.CountryDialOption

class SelectedCountryLabel {
    fun label(countries: List<CountryDialOption>, iso: String): String {
        return countries.firstOrNull { it.iso == iso }?.label ?: ""
    }
}
