package io.zenvonor.varlist.identity

/** Builds the country picker options using [formatCountryDial]. */
class BuildCountryDialOptions(private val formatCountryDial: FormatCountryDial) {
    /**
     * Keeps catalog order; an empty catalog gives an empty list.
     */
    fun build(catalog: CountryDialCatalog): List<CountryDialOption> =
        catalog.countries.map { CountryDialOption(iso = it.iso, label = formatCountryDial.format(it)) }
}
