package io.zenvonor.varlist.core

import org.json.JSONObject

// Pull the server-assigned media id ("mediaId") from a relay's attachment-upload response
// ("" when absent).
internal class ParseMediaId {
    fun parse(body: String): String {
        if (body.isEmpty()) return ""
        return try {
            JSONObject(body).optString("mediaId", "")
        } catch (e: Throwable) {
            ""
        }
    }
}
