/*
 * Turns a sign-in response body into an AccountSession. accountId is the only required field; when
 * it is missing, parsing fails with the server's message or a default one.
 */
package io.zenvonor.varlist.core

import org.json.JSONObject

internal class ParseAccountSession(private val serverErrorMessage: ServerErrorMessage) {
    // Parse a complete {accountId,session,displayName,phone} body.
    fun parse(body: String): AccountSession {
        // Unparseable text becomes an empty object, so it reaches the missing-accountId error
        // below instead of throwing a JSON exception.
        val o = try {
            JSONObject(body)
        } catch (e: Throwable) {
            JSONObject()
        }
        var accountId = o.optString("accountId")
        if (accountId.isEmpty()) {
            throw IllegalArgumentException(serverErrorMessage.message(body, "The server did not accept that sign-in"))
        }
        return AccountSession(
            accountId = accountId,
            session = o.optString("session"),
            displayName = o.optString("displayName"),
            phone = o.optString("phone"),
        )
    }
}
