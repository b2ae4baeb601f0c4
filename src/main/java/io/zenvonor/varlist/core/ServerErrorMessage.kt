/*
 * Returns the reply's JSON "error" field. The fallback is used when that field is empty or absent,
 * or when the body isn't JSON.
 */
package io.zenvonor.varlist.core

import org.json.JSONObject

class ServerErrorMessage {
    fun message(body: String, fallback: String): String {
        val error = runCatching { JSONObject(body).optString("error") }.getOrDefault("")
        return error.ifEmpty { fallback }
    }
}
