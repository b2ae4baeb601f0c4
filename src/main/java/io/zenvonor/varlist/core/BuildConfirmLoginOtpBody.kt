/*
 * Serializes the username, one-time code, device id and public key into a flat JSON object string.
 */
package io.zenvonor.varlist.core

import org.json.JSONObject

class BuildConfirmLoginOtpBody {
    fun build(username: String, otp: String, deviceId: String, publicKey: String): String {
        return JSONObject()
            .put("username", username)
            .put("otp", otp)
            .put("deviceId", deviceId)
            .put("publicKey", publicKey)
            .toString()
    }
}
