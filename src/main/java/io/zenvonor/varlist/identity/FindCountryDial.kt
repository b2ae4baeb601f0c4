package io.zenvonor.varlist.identity

/**
 * Throws NoSuchElementException if the default iso is also absent from the catalog.
 */
class FindCountryDial {
    /** The country with [iso], else the catalog's default country. */
    fun find(catalog: CountryDialCatalog, iso: String): CountryDial =
        catalog.countries.firstOrNull { it.iso == iso }
            ?: catalog.countries.first { it.iso == catalog.defaultIso }
}
