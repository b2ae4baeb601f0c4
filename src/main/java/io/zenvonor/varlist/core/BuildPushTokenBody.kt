/*
 * Serializes the account id, device id and push token into a flat JSON object string.
 */
package io.zenvonor.varlist.core

import org.json.JSONObject

class BuildPushTokenBody {
    fun build(accountId: String, deviceId: String, token: String): String {
        return JSONObject()
            .put("accountId", accountId)
            .put("deviceId", deviceId)
            .put("token", token)
            .toString()
    }
}
