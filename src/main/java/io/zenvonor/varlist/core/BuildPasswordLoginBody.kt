/*
 * Serializes the username, password, device id and public key into a flat JSON object string.
 */
package io.zenvonor.varlist.core

import org.json.JSONObject

class BuildPasswordLoginBody {
    fun build(username: String, password: String, deviceId: String, publicKey: String): String {
        return JSONObject()
            .put("username", username)
            .put("password", password)
            .put("deviceId", deviceId)
            .put("publicKey", publicKey)
            .toString()
    }
}
