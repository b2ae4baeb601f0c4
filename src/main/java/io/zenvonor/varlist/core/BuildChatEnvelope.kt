/*
 * Builds the JSON envelope for a chat message. It carries the ciphertext, the send time, the
 * sender's display name and public key, the key version, a recipient id array and an object of
 * sealed keys. The type and conversationType fields are always fixed to "message" and "chat".
 */
package io.zenvonor.varlist.core

import org.json.JSONArray
import org.json.JSONObject

class BuildChatEnvelope {
    fun message(
        accountId: String,
        conversationId: String,
        messageId: String,
        ciphertext: String,
        sentAt: Long,
        title: String,
        senderDisplayName: String,
        senderPublicKey: String,
        keyVersion: Int,
        recipients: List<String>,
        sealedKeys: Map<String, String>,
    ): String {
        // Recipient ids keep their list order, and duplicates are kept as repeated entries.
        val recipientArray = JSONArray()
        for (id in recipients) {
            recipientArray.put(id)
        }
        // Each map entry becomes one key of seals, named by its id; an empty map yields an empty
        // object.
        val seals = JSONObject()
        for ((id, key) in sealedKeys) {
            seals.put(id, key)
        }
        return JSONObject()
            .put("type", "message")
            .put("accountId", accountId)
            .put("conversationId", conversationId)
            .put("messageId", messageId)
            .put("ciphertext", ciphertext)
            .put("sentAt", sentAt)
            .put("title", title)
            .put("conversationType", "chat")
            .put("senderDisplayName", senderDisplayName)
            .put("senderPublicKey", senderPublicKey)
            .put("keyVersion", keyVersion)
            .put("recipients", recipientArray)
            .put("sealedKeys", seals)
            .toString()
    }
}
