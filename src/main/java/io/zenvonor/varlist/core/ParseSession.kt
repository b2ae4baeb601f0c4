package io.zenvonor.varlist.core

import org.json.JSONObject

// Read the session token from a login response body ("" when absent).
internal class ParseSession {
    fun parse(body: String): String {
        if (body.isEmpty()) return ""
        return try {
            JSONObject(body).optString("session", "")
        } catch (e: Throwable) {
            ""
        }
    }
}
