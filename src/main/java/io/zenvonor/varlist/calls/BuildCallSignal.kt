/*
 * Turns the fields of one call-signalling message into a JSON string whose type is "call-signal";
 * the call module parses that string again to add routing fields before sending it.
 */
package io.zenvonor.varlist.calls

import org.json.JSONObject

class BuildCallSignal {
    fun build(
        callId: String,
        accountId: String,
        conversationId: String,
        signal: String,
        sdp: String,
        sdpMid: String,
        sdpMLineIndex: Int,
    ): String =
        JSONObject()
            .put("type", "call-signal")
            .put("callId", callId)
            .put("accountId", accountId)
            .put("conversationId", conversationId)
            .put("signal", signal)
            .put("sdp", sdp)
            .put("sdpMid", sdpMid)
            .put("sdpMLineIndex", sdpMLineIndex)
            .toString()
}
