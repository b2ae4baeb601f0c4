/*
 * Throws IllegalArgumentException unless the reply's JSON "status" is "otp_sent". A body that
 * isn't JSON also fails, and the exception carries the server's error text or a fallback.
 */
package io.zenvonor.varlist.core

import org.json.JSONObject

class RequireOtpSent(private val serverErrorMessage: ServerErrorMessage) {
    fun require(body: String) {
        val status = runCatching { JSONObject(body).optString("status") }.getOrDefault("")
        require(status == "otp_sent") { serverErrorMessage.message(body, "Could not send the WhatsApp code") }
    }
}
