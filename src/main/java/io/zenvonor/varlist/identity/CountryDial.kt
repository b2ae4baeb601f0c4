/*
 * One country's ISO code, name, dial prefix and leading-zero stripping flag.
 */
package io.zenvonor.varlist.identity

data class CountryDial(val iso: String, val name: String, val dial: String, val stripLeadingZero: Boolean)
