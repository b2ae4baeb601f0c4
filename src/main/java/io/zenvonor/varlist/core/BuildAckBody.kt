/*
 * Builds an acknowledgement body with the account and device ids plus a messageIds array in list
 * order; an empty list yields an empty array.
 */
package io.zenvonor.varlist.core

import org.json.JSONArray
import org.json.JSONObject

class BuildAckBody {
    fun build(accountId: String, deviceId: String, messageIds: List<String>): String {
        val ids = JSONArray()
        for (id in messageIds) {
            ids.put(id)
        }
        return JSONObject()
            .put("accountId", accountId)
            .put("deviceId", deviceId)
            .put("messageIds", ids)
            .toString()
    }
}
