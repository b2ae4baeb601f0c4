/*
 * Builds a bare message body with a fixed type of "message" plus account, conversation and message
 * ids, the ciphertext and the send time. Unlike BuildChatEnvelope, it carries no recipients,
 * sealed keys, title or sender metadata.
 */
package io.zenvonor.varlist.core

import org.json.JSONException
import org.json.JSONObject

class BuildMessageBody {
    /**
     * Declares JSONException so that Java callers see it as a checked exception from build.
     */
    @Throws(JSONException::class)
    fun build(
        accountId: String,
        conversationId: String,
        messageId: String,
        ciphertext: String,
        sentAt: Long
    ): String {
        return JSONObject()
            .put("type", "message")
            .put("accountId", accountId)
            .put("conversationId", conversationId)
            .put("messageId", messageId)
            .put("ciphertext", ciphertext)
            .put("sentAt", sentAt)
            .toString()
    }
}
