/*
 * Builds a TransportEndpoint from JSON; missing string fields become empty through optString, and
 * a missing sort becomes 0.
 */
package io.zenvonor.varlist.core

import org.json.JSONObject

class ParseTransportEndpoint {
  fun parse(obj: JSONObject): TransportEndpoint {
    val id = obj.optString("id")
    val provider = obj.optString("provider")
    val socket = obj.optString("socket")
    val http = obj.optString("http")
    val sort = obj.optInt("sort", 0)
    return TransportEndpoint(id, provider, socket, http, sort)
  }
}
