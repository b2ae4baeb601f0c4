/*
 * Turns JSON type definitions into ListTypeDefinition and ListFieldSchema values, and builds or
 * edits item payloads from them. parseType reads one definition and passes its itemSchema array to
 * parseSchema. findType picks a parsed type by id. emptyItemJson fills a fresh payload from a
 * schema, and applyField returns an edited copy of a payload. A missing id, label, key, type or
 * itemSchema makes org.json throw JSONException.
 */
package io.zenvonor.varlist.lists

import org.json.JSONArray
import org.json.JSONObject

class ListEngine {

    fun parseType(obj: JSONObject): ListTypeDefinition {
        val label = obj.getString("label")
        return ListTypeDefinition(
            id = obj.getString("id"),
            label = label,
            newLabel = obj.optString("newLabel", label),
            newSubtitle = obj.optString("newSubtitle", ""),
            itemSchema = parseSchema(obj.getJSONArray("itemSchema")),
        )
    }

    fun findType(types: List<ListTypeDefinition>, id: String): ListTypeDefinition? =
        types.firstOrNull { it.id == id }

    fun emptyItemJson(schema: List<ListFieldSchema>): JSONObject {
        val payload = JSONObject()
        schema.forEach { field ->
            when {
                // A declared default wins, then nullable fields get JSON null; every type except
                // boolean otherwise starts as an empty string.
                field.defaultValue != null -> payload.put(field.key, field.defaultValue)
                field.nullable -> payload.put(field.key, JSONObject.NULL)
                field.type == "boolean" -> payload.put(field.key, false)
                field.type == "text" || field.type == "user_id" -> payload.put(field.key, "")
                field.type == "enum" -> payload.put(field.key, "")
                else -> payload.put(field.key, "")
            }
        }
        return payload
    }

    fun applyField(payload: JSONObject, key: String, value: Any?): JSONObject {
        // Copying by reserializing leaves the caller's payload unchanged.
        val copy = JSONObject(payload.toString())
        // A null value becomes JSONObject.NULL so the key stays present, since org.json's put
        // removes a key given plain null.
        if (value == null) {
            copy.put(key, JSONObject.NULL)
        } else {
            copy.put(key, value)
        }
        return copy
    }

    private fun parseSchema(arr: JSONArray): List<ListFieldSchema> =
        (0 until arr.length()).map { i ->
            val obj = arr.getJSONObject(i)
            val values = if (obj.has("values")) {
                val vals = obj.getJSONArray("values")
                (0 until vals.length()).map { vals.getString(it) }
            } else {
                emptyList()
            }
            val key = obj.getString("key")
            ListFieldSchema(
                key = key,
                label = obj.optString("label", key),
                type = obj.getString("type"),
                required = obj.optBoolean("required", false),
                nullable = obj.optBoolean("nullable", false),
                defaultValue = if (obj.has("default")) obj.get("default") else null,
                values = values,
            )
        }
}
