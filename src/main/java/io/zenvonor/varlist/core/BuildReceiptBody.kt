/*
 * Builds a receipt body with its state fixed to "delivered" for one message in a conversation.
 */
package io.zenvonor.varlist.core

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BuildReceiptBody {
    @Throws(JSONException::class)
    fun delivered(accountId: String, conversationId: String, messageId: String, senderId: String): String {
        // The receipt is addressed only to the message's sender, so recipients is always a
        // one-element array holding senderId.
        val recipients = JSONArray().put(senderId)
        return JSONObject()
            .put("type", "receipt")
            .put("accountId", accountId)
            .put("conversationId", conversationId)
            .put("messageId", messageId)
            .put("state", "delivered")
            .put("recipients", recipients)
            .toString()
    }
}
