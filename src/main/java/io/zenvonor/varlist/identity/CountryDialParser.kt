/*
 * Builds a catalog from metadata and per-country JSON, keeping countries in input order.
 */
package io.zenvonor.varlist.identity

import org.json.JSONObject

/**
 * Parses country dial metadata into a [CountryDialCatalog], selecting
 * `iso`/`name`/`dial`/`stripLeadingZero` per record.
 */
class CountryDialParser {

    fun parse(meta: JSONObject, countries: List<JSONObject>): CountryDialCatalog {
        // Falls back to "MY" when defaultIso is absent, without checking it against the countries.
        val defaultIso = meta.optString("defaultIso", "MY")
        return CountryDialCatalog(defaultIso = defaultIso, countries = countries.map { parseCountry(it) })
    }

    /**
     * A missing iso, name or dial makes getString throw, which fails the whole catalog.
     */
    fun parseCountry(obj: JSONObject): CountryDial = CountryDial(
        iso = obj.getString("iso"),
        name = obj.getString("name"),
        dial = obj.getString("dial"),
        stripLeadingZero = obj.optBoolean("stripLeadingZero", false),
    )
}
