/*
 * Runs one call at a time across the WebRTC engine, the calls table and the relay. An outgoing
 * call begins in start, which saves a ringing row, starts the engine and publishes an offer. An
 * incoming offer arrives through onSignal and is held as the active call until accept or reject.
 * Each state change copies the active row, upserts it and replaces active, which keeps the field
 * and the stored row in step. Outbound signals go through publish, which sends them asynchronously
 * on the given scope.
 */
package io.zenvonor.varlist.calls

import io.zenvonor.varlist.chat.ConversationStore
import io.zenvonor.varlist.core.Transport
import io.zenvonor.varlist.identity.LocalUserStore
import io.zenvonor.varlist.notify.PostChatNotification
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class CallModule(
    private val store: CallStore,
    private val engine: WebRtcEngine,
    private val transport: Transport,
    private val parseCallSignal: ParseCallSignal,
    private val buildCallSignal: BuildCallSignal,
    private val notifications: PostChatNotification,
    private val scope: CoroutineScope,
    private val conversationStore: ConversationStore,
    private val localUserStore: LocalUserStore,
) {
    /**
     * The only call tracked; accept, reject, end and non-offer signals do nothing while this is
     * null.
     */
    var active: CallEntity? = null
        private set
    /**
     * Offer SDP from the latest incoming offer, kept until accept answers it.
     */
    private var remoteSdp: String = ""

    suspend fun history(accountId: String): List<CallEntity> = store.forAccount(accountId)

    suspend fun start(conversationId: String, accountId: String): CallEntity {
        val call =
            CallEntity(
                UUID.randomUUID().toString(),
                conversationId,
                accountId,
                "out",
                "ringing",
                System.currentTimeMillis(),
            )
        store.upsert(call)
        active = call
        // The engine reports each local ICE candidate through this callback, which publishes it as
        // an "ice" signal under the same call id.
        engine.start { sdp, mid, index ->
            publish(call, accountId, "ice", sdp, mid, index)
        }
        val sdp = engine.offer()
        // An offer carries an empty sdpMid and index 0; the receiving side reads those fields only
        // for ice signals.
        publish(call, accountId, "offer", sdp, "", 0)
        return call
    }

    /**
     * Starts the engine the same way start does, answers the stored offer, and marks the call
     * accepted once the answer has been handed to publish.
     */
    suspend fun accept(accountId: String) {
        val call = active ?: return
        engine.start { sdp, mid, index ->
            publish(call, accountId, "ice", sdp, mid, index)
        }
        val answer = engine.answer(remoteSdp)
        publish(call, accountId, "answer", answer, "", 0)
        val next = call.copy(state = "accepted")
        store.upsert(next)
        active = next
    }

    suspend fun reject() {
        val call = active ?: return
        publish(call, call.accountId, "hangup", "", "", 0)
        finish(call, "rejected")
    }

    suspend fun end() {
        val call = active ?: return
        publish(call, call.accountId, "hangup", "", "", 0)
        finish(call, "ended")
    }

    /**
     * Handles an inbound envelope: an offer from another account opens a new incoming call, and
     * any other signal applies only to the active call when both its call id and conversation id
     * match.
     */
    suspend fun onSignal(
        text: String,
        selfId: String,
    ) {
        val signal = parseCallSignal.parse(text) ?: return
        // Ignores signals that this account sent itself.
        if (signal.accountId == selfId) return
        if (signal.signal == "offer") {
            incoming(signal, selfId)
            return
        }
        val call = active ?: return
        if (call.id != signal.callId || call.conversationId != signal.conversationId) return
        if (signal.signal == "answer") {
            engine.acceptAnswer(signal.sdp)
            val next = call.copy(state = "accepted")
            store.upsert(next)
            active = next
        }
        if (signal.signal == "ice") engine.addIce(signal.sdp, signal.sdpMid, signal.sdpMLineIndex)
        // A remote hangup records the call as "ended", whether it was still ringing or already
        // accepted.
        if (signal.signal == "hangup") finish(call, "ended")
    }

    private suspend fun incoming(
        signal: CallSignal,
        selfId: String,
    ) {
        remoteSdp = signal.sdp
        // The call is kept under this account, so history lists it and reject/end publish as this side.
        val call =
            CallEntity(
                signal.callId,
                signal.conversationId,
                selfId,
                "in",
                "ringing",
                System.currentTimeMillis(),
            )
        store.upsert(call)
        active = call
        notifications.postIncomingCall(call.id)
    }

    /**
     * Builds the signal right away but launches the member lookup and the send, so the caller
     * returns before the envelope is published.
     */
    private fun publish(
        call: CallEntity,
        accountId: String,
        signal: String,
        sdp: String,
        sdpMid: String,
        index: Int,
    ) {
        val body =
            buildCallSignal.build(
                call.id,
                accountId,
                call.conversationId,
                signal,
                sdp,
                sdpMid,
                index,
            )
        scope.launch {
            // The other members are listed, as on the other envelopes, so the relay can route it. A
            // callee that does not hold the conversation yet lists none: the relay knows its members.
            val recipients = conversationStore.activeMembers(call.conversationId).map { it.userId } - accountId
            val envelope = JSONObject(body)
            // With members A, B and C and accountId A, the list is [B, C]; when the list is empty
            // the key is left out entirely.
            if (recipients.isNotEmpty()) envelope.put("recipients", JSONArray(recipients))
            // An offer names the conversation and the caller as a message does, so a callee who does
            // not hold the conversation yet gets it and can call back.
            if (signal == "offer") {
                val conversation = conversationStore.getConversation(call.conversationId)
                val caller = localUserStore.get(accountId)
                // A null lookup leaves its key out, because JSONObject.put with a null value
                // removes the key.
                envelope.put("title", conversation?.title).put("conversationType", conversation?.type)
                    .put("senderDisplayName", caller?.displayName).put("senderPublicKey", caller?.publicKeyBase64)
            }
            transport.publishEnvelope(envelope.toString())
        }
    }

    /**
     * Stops the engine, stamps endedAt and keeps the finished row as the active call.
     */
    private suspend fun finish(
        call: CallEntity,
        state: String,
    ) {
        engine.stop()
        val next = call.copy(state = state, endedAt = System.currentTimeMillis())
        store.upsert(next)
        active = next
    }
}
