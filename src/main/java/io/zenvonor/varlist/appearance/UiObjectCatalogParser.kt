/*
 * Turns one JSON catalog entry into a catalog row, filling in defaults for optional fields and
 * flattening the look object into string values.
 */
package io.zenvonor.varlist.appearance

import org.json.JSONObject

class UiObjectCatalogParser {
    /**
     * getString throws when id or kind is missing; label falls back to the id, sort to 0, target
     * to null when missing, blank or JSON null, and look to an empty map.
     */
    fun parse(obj: JSONObject): UiObjectCatalogRow {
        return UiObjectCatalogRow(
            id = obj.getString("id"),
            parentId = parentId(obj),
            kind = obj.getString("kind"),
            label = obj.optString("label", obj.getString("id")),
            sort = obj.optInt("sort", 0),
            target = obj.optString("target", "").takeIf { it.isNotBlank() && !obj.isNull("target") },
            look = parseLook(obj.optJSONObject("look") ?: JSONObject()),
        )
    }

    // JSON null and blank values both mean "no parent".
    private fun parentId(obj: JSONObject): String? {
        if (obj.isNull("parentId")) return null
        return obj.optString("parentId", "").takeIf { it.isNotBlank() }
    }

    /**
     * Copies every key present; non-string values such as numbers are stored as their text form.
     */
    private fun parseLook(obj: JSONObject): Map<String, String> {
        val out = mutableMapOf<String, String>()
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            out[key] = obj.optString(key, "")
        }
        return out
    }
}
