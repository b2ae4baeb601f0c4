/*
 * Builds a presence body carrying a state string for one conversation, addressed to the listed
 * recipient ids.
 */
package io.zenvonor.varlist.core

import org.json.JSONArray
import org.json.JSONObject

class BuildPresenceBody {
    fun build(accountId: String, conversationId: String, state: String, recipients: List<String>): String {
        val recipientArray = JSONArray()
        for (id in recipients) recipientArray.put(id)
        // sentAt is read from the clock when the body is built, not passed in, so two builds of
        // the same input differ in that field.
        return JSONObject()
            .put("type", "presence")
            .put("accountId", accountId)
            .put("conversationId", conversationId)
            .put("state", state)
            .put("sentAt", System.currentTimeMillis())
            .put("recipients", recipientArray)
            .toString()
    }
}
