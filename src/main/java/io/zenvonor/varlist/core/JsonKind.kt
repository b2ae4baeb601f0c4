/*
 * Reads the top-level "type" field, giving an empty string when the text is not a JSON object.
 */
package io.zenvonor.varlist.core

import org.json.JSONObject

class JsonKind {
    fun kind(text: String): String = runCatching { JSONObject(text).optString("type") }.getOrDefault("")
}
