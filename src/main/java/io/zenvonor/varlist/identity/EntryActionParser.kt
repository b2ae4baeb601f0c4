/*
 * Builds an EntryAction from JSON, defaulting a missing label to the id and sort to 0.
 */
package io.zenvonor.varlist.identity

import org.json.JSONObject

class EntryActionParser {
    fun parse(obj: JSONObject): EntryAction = EntryAction(
        id = obj.getString("id"),
        label = obj.optString("label", obj.getString("id")),
        sort = obj.optInt("sort", 0),
    )
}
