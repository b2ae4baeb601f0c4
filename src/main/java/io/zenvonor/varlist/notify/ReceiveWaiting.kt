package io.zenvonor.varlist.notify

import io.zenvonor.varlist.chat.Mentioned
import io.zenvonor.varlist.core.AppGraph
import io.zenvonor.varlist.core.ParseIncomingMessage
import io.zenvonor.varlist.identity.LocalProfile
import io.zenvonor.varlist.settings.IsMuted

/**
 * Receives ONE queued message with the receipt-after-ingest invariant:
 *
 *  1. parse the E2E envelope; skip our own echo; accept the remote chat and
 *     store the CIPHERTEXT locally before anything is acknowledged;
 *  2. ack it server-side (`ackMessages`). Declined by the relay → return
 *     false; the caller must NOT advance its cursor (re-encounter, don't skip
 *     an un-durable receipt);
 *  3. publish a delivered receipt envelope. Best-effort; a failure here can't
 *     un-ack a persisted message;
 *  4. notify (decrypted preview, gated by the per-conversation `mute.until`
 *     via the shared [IsMuted] helper), keyed by messageId so the same row
 *     seen twice can't double-notify.
 *
 * Returns true when the message is stored AND acked — the caller may advance
 * its cursor past it; false means "stop, re-fetch later."
 */
class ReceiveWaiting(private val graph: AppGraph) {
    private val parse = ParseIncomingMessage()

    /** messageIds already notified this process, so re-encountering the same
     *  row can't double-notify. In-memory only. */
    private val notified = HashSet<String>()

    suspend fun receive(profile: LocalProfile, text: String): Boolean {
        val incoming = parse.parse(text, profile.userId) ?: return false
        // Our own message echoed back: we already have it as a sent row.
        if (incoming.accountId == profile.userId) return false

        // Store the ciphertext first — we don't send a receipt until this is
        // done.
        graph.acceptRemoteChat.accept(incoming, profile.userId)
        // Ingest has to finish before the ack below. If it throws, receive throws too and nothing
        // is acked.
        graph.messageModule.ingestCiphertext(
            incoming.accountId,
            incoming.conversationId,
            incoming.messageId,
            incoming.ciphertext,
            incoming.sentAt,
        )

        // The commit point: a declined ack means NOT durably received.
        if (!graph.transport.ackMessages(profile.userId, listOf(incoming.messageId))) {
            return false
        }
        // Best-effort delivered receipt; a failure is ignored.
        runCatching {
            graph.transport.publishEnvelope(
                graph.buildReceiptBody.delivered(
                    profile.userId,
                    incoming.conversationId,
                    incoming.messageId,
                    incoming.accountId,
                )
            )
        }

        // add() is false for an id already seen, so a re-delivered row still returns true but
        // posts no second notification. The set is never cleared and lasts only as long as this
        // instance.
        if (notified.add(incoming.messageId)) {
            notify(profile, incoming.conversationId, incoming.ciphertext)
        }
        return true
    }

    /**
     * Notify, honoring the per-conversation `mute.until` (shared `IsMuted`) so
     * a muted chat's notification is suppressed unless it mentions the user.
     */
    private suspend fun notify(profile: LocalProfile, conversationId: String, ciphertext: String) {
        // This runs after the ack, so a decryption failure must not throw: an exception would
        // escape receive and the cursor would not advance. The body falls back to empty text
        // instead.
        val body = try {
            graph.cryptoModule.decryptMessage(conversationId, ciphertext)
        } catch (_: Throwable) {
            ""
        }
        val muteUntil =
            graph.settingsModule.get(conversationId, profile.userId, "mute.until", null)
        // The clock is read per message, so a mute that expires mid-pass stops suppressing later
        // rows. A mention overrides the mute.
        if (IsMuted().muted(muteUntil, System.currentTimeMillis()) &&
            !Mentioned().mentioned(body)
        ) {
            return
        }
        // A preview shows only when the account setting is exactly the string "true". A missing
        // setting means no preview.
        val showPreview =
            graph.settingsModule.get("account", profile.userId, "notify.preview", null) ==
                "true"
        // A conversation with no stored row or no title falls back to the app name.
        val title = graph.conversationModule.get(conversationId)?.title ?: "Varlist"
        graph.notifications.post(conversationId, title, body, showPreview)
    }
}
