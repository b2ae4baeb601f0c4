/*
 * Serializes rows into a JSON string shaped as {"rows":[{"id","updatedAt","values":{...}}]}, with
 * one object per row, in list order.
 */
package io.zenvonor.varlist.lists

import org.json.JSONArray
import org.json.JSONObject

class EncodeBorrowableRows {

    fun encode(rows: List<ListRow>): String {
        val rowsArray = JSONArray()
        rows.forEach { row ->
            val valuesObj = JSONObject()
            row.values.forEach { (key, value) -> valuesObj.put(key, value) }
            rowsArray.put(
                JSONObject()
                    .put("id", row.id)
                    .put("updatedAt", row.updatedAt)
                    .put("values", valuesObj),
            )
        }
        // An empty rows list still yields an object holding an empty rows array.
        return JSONObject().put("rows", rowsArray).toString()
    }
}
