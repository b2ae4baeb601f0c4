/*
 * Reads an IdentityServiceHost from JSON; id and http must be present, and sort defaults to 0.
 */
package io.zenvonor.varlist.identity

import org.json.JSONObject

class IdentityServiceHostParser {
    fun parse(obj: JSONObject): IdentityServiceHost = IdentityServiceHost(
        id = obj.getString("id"),
        http = obj.getString("http"),
        sort = obj.optInt("sort", 0),
    )
}
