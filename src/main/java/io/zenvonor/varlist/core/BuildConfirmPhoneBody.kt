/*
 * Serializes the phone, one-time code, device id, public key and display name into a flat JSON
 * object string.
 */
package io.zenvonor.varlist.core

import org.json.JSONObject

class BuildConfirmPhoneBody {
    fun build(phone: String, otp: String, deviceId: String, publicKey: String, displayName: String): String {
        return JSONObject()
            .put("phone", phone)
            .put("otp", otp)
            .put("deviceId", deviceId)
            .put("publicKey", publicKey)
            .put("displayName", displayName)
            .toString()
    }
}
