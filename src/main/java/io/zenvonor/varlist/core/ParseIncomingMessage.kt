package io.zenvonor.varlist.core

import org.json.JSONObject

// Parse a relay "message" frame into an [IncomingMessage]; returns null for malformed
// frames. The recipient's own sealed key is read from sealedKeys[selfId].
internal class ParseIncomingMessage {
    fun parse(text: String, selfId: String = ""): IncomingMessage? {
        val o = try { JSONObject(text) } catch (e: Throwable) { null } ?: return null
        if (o.optString("type") != "message") return null
        val sealedKeys = o.optJSONObject("sealedKeys")
        return IncomingMessage(
            accountId = o.optString("accountId"),
            conversationId = o.optString("conversationId"),
            messageId = o.optString("messageId"),
            ciphertext = o.optString("ciphertext"),
            sentAt = o.optLong("sentAt"),
            title = o.optString("title"),
            conversationType = o.optString("conversationType"),
            senderDisplayName = o.optString("senderDisplayName"),
            senderPublicKey = o.optString("senderPublicKey"),
            sealedKey = sealedKeys?.optString(selfId).orEmpty(),
            keyVersion = o.optInt("keyVersion", 1),
        )
    }
}
