/*
 * Builds a MuteDuration from JSON; missing fields become empty strings or zero.
 */
package io.zenvonor.varlist.settings

import org.json.JSONObject

class ParseMuteDuration {
    fun parse(obj: JSONObject): MuteDuration = MuteDuration(
        id = obj.optString("id"),
        label = obj.optString("label"),
        millis = obj.optLong("millis"),
        sort = obj.optInt("sort")
    )
}
