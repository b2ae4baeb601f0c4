/*
 * The parsed countries plus the default ISO code read from the metadata.
 */
package io.zenvonor.varlist.identity

data class CountryDialCatalog(val defaultIso: String, val countries: List<CountryDial>)
