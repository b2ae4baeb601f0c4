/*
 * Reads the sign-in method from a response body and accepts only "password" or "otp". Any other
 * value, including one from unparseable JSON, throws.
 */
package io.zenvonor.varlist.core

import org.json.JSONObject

internal class ParseLoginMethod(private val serverErrorMessage: ServerErrorMessage) {
    fun parse(body: String): String {
        val method = try { JSONObject(body).optString("method") } catch (e: Throwable) { "" }
        if (method != "password" && method != "otp") {
            throw IllegalArgumentException(serverErrorMessage.message(body, "No account matches that sign-in"))
        }
        return method
    }
}
