/*
 * Holds one call-signalling message: call, account and conversation IDs, plus SDP fields.
 */
package io.zenvonor.varlist.calls

data class CallSignal(
    val callId: String,
    val accountId: String,
    val conversationId: String,
    val signal: String,
    val sdp: String,
    val sdpMid: String,
    val sdpMLineIndex: Int
)
