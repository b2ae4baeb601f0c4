/*
 * Maps a JSON object to a ViewObject: id is required, and label falls back to id.
 */
package io.zenvonor.varlist.core

import org.json.JSONObject

class ViewObjectParser {
    fun parse(obj: JSONObject): ViewObject = ViewObject(
        id = obj.getString("id"),
        group = obj.optString("group", ""),
        label = obj.optString("label", obj.getString("id")),
        sort = obj.optInt("sort", 0)
    )
}
