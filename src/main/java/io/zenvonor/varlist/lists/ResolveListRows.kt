/*
 * Turns stored list items into ListRow values, one per item in input order, reading each schema
 * field from the item's JSON payload as text.
 */
package io.zenvonor.varlist.lists

import org.json.JSONObject

class ResolveListRows {
  fun resolve(items: List<ListItemEntity>, schema: List<ListFieldSchema>): List<ListRow> =
    items.map { entity ->
      val json = JSONObject(entity.payloadJson)
      // Payload keys absent from the schema are dropped, and a repeated schema key keeps its last
      // value.
      val values = schema.associate { field ->
        field.key to readField(json, field.key)
      }
      ListRow(
        id = entity.id,
        values = values,
        updatedAt = entity.updatedAt,
      )
    }

  // Missing keys and JSON nulls both read as an empty string.
  private fun readField(json: JSONObject, key: String): String =
    if (json.isNull(key)) {
      ""
    } else {
      json.optString(key, "")
    }
}
