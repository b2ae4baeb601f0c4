/*
 * Turns raw text into a CallSignal, returning null when the text isn't a JSON object or its type
 * isn't call-signal.
 */
package io.zenvonor.varlist.calls

import org.json.JSONObject

class ParseCallSignal {
    fun parse(text: String): CallSignal? {
        // Malformed JSON is caught by runCatching and reported as null, not thrown.
        val json = runCatching { JSONObject(text) }.getOrNull() ?: return null
        
        // Only messages of the form `{ "type": "call-signal", "callId": "...", ... }` are accepted
        if (json.optString("type") != "call-signal") return null
        
        // Missing fields don't reject the message; the opt getters fill in defaults instead.
        return CallSignal(
            callId = json.optString("callId"),
            accountId = json.optString("accountId"),
            conversationId = json.optString("conversationId"),
            signal = json.optString("signal"),
            sdp = json.optString("sdp"),
            sdpMid = json.optString("sdpMid"),
            sdpMLineIndex = json.optInt("sdpMLineIndex")
        )
    }
}
