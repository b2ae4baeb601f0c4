/*
 * Picker entry pairing a country's ISO code with its formatted label.
 */
package io.zenvonor.varlist.identity

data class CountryDialOption(val iso: String, val label: String)
