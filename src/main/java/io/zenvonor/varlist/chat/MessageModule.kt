package io.zenvonor.varlist.chat

import io.zenvonor.varlist.core.BuildChatEnvelope
import io.zenvonor.varlist.core.Container
import io.zenvonor.varlist.core.Transport
import io.zenvonor.varlist.identity.LocalUserStore
import io.zenvonor.varlist.settings.UserParentStore
import java.util.Base64
import org.json.JSONObject

class MessageModule(
    private val messageStore: MessageStore,
    private val conversationStore: ConversationStore,
    private val userParentStore: UserParentStore,
    private val cryptoModule: CryptoModule,
    private val membershipModule: MembershipModule,
    private val transport: Transport,
    private val container: Container,
    private val localUserStore: LocalUserStore,
    private val recipientSeals: RecipientSeals,
    private val buildChatEnvelope: BuildChatEnvelope,
    private val nextMessageId: NextMessageId,
    private val pendingSendStore: PendingSendStore,
    private val keepMediaFile: KeepMediaFile,
    private val schedulePendingRelease: () -> Unit,
) {
    /** A conversation takes messages only if it has no children and nothing is placed under it. */
    suspend fun canWriteMessages(conversationId: String): Boolean {
        // A conversation with children recorded in the conversation store cannot take messages.
        if (conversationStore.childIds(conversationId).isNotEmpty()) return false

        // This also rejects the conversation when the user's own parent setting places another
        // conversation under it, even if childIds is empty.
        val placedUnderByUser = conversationStore.getAllConversations().any {
            userParentStore.get(it.id) == conversationId
        }
        return !placedUnderByUser
    }

    suspend fun send(
        conversationId: String,
        senderId: String,
        plaintext: String,
        type: String = "text",
        replyToId: String? = null,
        payloadJson: String? = null
    ): MessageEntity {
        if (!canWriteMessages(conversationId)) throw IllegalArgumentException("messages only go to childless conversations")
        // Both keys must exist before encrypting below; the order is membership first, then the
        // crypto session key.
        membershipModule.ensureSessionKeyForCurrentUser(conversationId, senderId)
        cryptoModule.ensureSessionKey(conversationId)
        val ciphertext = cryptoModule.encryptMessage(conversationId, plaintext)
        // The row is stored as pending with a null plaintext before anything is queued, so the
        // queue never refers to a missing message.
        val message = storePending(conversationId, senderId, ciphertext, type, replyToId, payloadJson)

        val memberIds = otherMembers(conversationId, senderId)
        // Queue the envelope for release; the message stays pending until it is published.
        pendingSendStore.upsert(PendingSendEntity(message.id, envelopeFor(message, memberIds)))
        // Scheduling comes before the immediate attempt, so a failed attempt is still retried
        // later.
        schedulePendingRelease()
        // Best-effort attempt right now.
        releasePending(senderId)
        // Only the returned copy carries the plaintext; the stored row keeps it null.
        return message.copy(plaintextLocal = plaintext)
    }

    /** Sends a photo, queued like a text message. */
    suspend fun sendPhoto(
        conversationId: String,
        senderId: String,
        caption: String,
        mediaBytes: ByteArray,
    ): MessageEntity {
        if (!canWriteMessages(conversationId)) throw IllegalArgumentException("messages only go to childless conversations")
        membershipModule.ensureSessionKeyForCurrentUser(conversationId, senderId)
        cryptoModule.ensureSessionKey(conversationId)
        val ciphertext = cryptoModule.encryptMessage(conversationId, caption)
        val message = storePending(conversationId, senderId, ciphertext, "photo")
        val memberIds = otherMembers(conversationId, senderId)
        // No envelope yet: it is built once the media has been uploaded.
        pendingSendStore.upsert(
            PendingSendEntity(
                messageId = message.id,
                recipients = memberIds.joinToString(","),
                mediaFile = keepMediaFile.write(message.id, mediaBytes),
            ),
        )
        schedulePendingRelease()
        releasePending(senderId)
        return message.copy(plaintextLocal = caption)
    }

    /**
     * Walks the pending queue and publishes what it can; anything that fails
     * stays pending and is retried. Returns whether this sender still has
     * pending messages in the queue.
     */
    suspend fun releasePending(senderId: String): Boolean {
        // Entries from every sender are walked, but only rows whose message is missing are cleaned
        // up for other senders.
        for (pending in pendingSendStore.all()) {
            val message = messageStore.getMessage(pending.messageId)
            if (message == null) {
                // The message row is gone: drop the queued entry and its local media file.
                if (pending.mediaFile.isNotEmpty()) keepMediaFile.delete(pending.mediaFile)
                pendingSendStore.delete(pending.messageId)
                continue
            }
            // Only this sender's still-pending messages go out.
            if (message.senderId != senderId || message.deliveryState != "pending") continue

            // A photo is uploaded first; its envelope is built once the media id is known.
            var current = message
            var envelope = pending.envelope
            // The upload runs only while the entry still has a media file. After success the file
            // path is cleared, so a later pass reuses the stored envelope instead of uploading
            // again.
            if (pending.mediaFile.isNotEmpty() && message.payloadJson.isNullOrEmpty()) {
                // An unreadable file leaves the entry queued for a later pass.
                val photo = keepMediaFile.read(pending.mediaFile) ?: continue
                // With no other members, "" splits to [""], and the filter turns that into an
                // empty list.
                val recipients = pending.recipients.split(",").filter { it.isNotEmpty() }
                // The photo is encrypted through the text path as base64.
                val encoded = Base64.getEncoder().encodeToString(photo)
                val ciphertext = cryptoModule.encryptMessage(message.conversationId, encoded)
                // The ciphertext is base64 text, so it is decoded to raw bytes for upload.
                val ciphertextBytes = Base64.getDecoder().decode(ciphertext)
                val mediaId = transport.postMedia(ciphertextBytes, recipients)
                // An empty media id means the upload failed.
                if (mediaId.isEmpty()) continue // upload failed: retry later
                current = message.copy(payloadJson = JSONObject().put("mediaId", mediaId).toString())
                messageStore.upsert(current)
                envelope = envelopeFor(current, recipients)
                // Store the envelope and drop the local file before publishing.
                pendingSendStore.upsert(pending.copy(envelope = envelope, mediaFile = ""))
                keepMediaFile.delete(pending.mediaFile)
            }

            // A photo entry that has not been uploaded yet has no envelope to publish.
            if (envelope.isEmpty()) continue
            if (!transport.publishEnvelope(envelope)) continue // not published: retry later
            // The message is marked sent before its queue entry is removed. An entry left behind
            // is then skipped because its state is no longer pending.
            messageStore.upsert(current.copy(deliveryState = "sent"))
            pendingSendStore.delete(pending.messageId)
        }
        // This is recomputed after the pass, so entries added or released meanwhile are counted.
        return stillWaiting(senderId)
    }

    /** Whether the queue still holds pending messages of this sender. */
    private suspend fun stillWaiting(senderId: String): Boolean =
        pendingSendStore.all().any {
            val message = messageStore.getMessage(it.messageId)
            message != null && message.senderId == senderId && message.deliveryState == "pending"
        }

    private suspend fun storePending(
        conversationId: String,
        senderId: String,
        ciphertext: String,
        type: String,
        replyToId: String? = null,
        payloadJson: String? = null
    ): MessageEntity {
        val message = MessageEntity(
            id = nextMessageId.next(senderId),
            conversationId = conversationId,
            senderId = senderId,
            ciphertext = ciphertext,
            createdAt = System.currentTimeMillis(),
            plaintextLocal = null,
            type = type,
            replyToId = replyToId,
            payloadJson = payloadJson,
            deliveryState = "pending"
        )
        messageStore.upsert(message)
        container.putMessageId(conversationId, message.id)
        return message
    }

    private suspend fun otherMembers(
        conversationId: String,
        senderId: String
    ): List<String> =
        conversationStore.activeMembers(conversationId)
            .map { it.userId }
            .filter { it != senderId }

    /** Builds the envelope for a stored message and its recipients. */
    private suspend fun envelopeFor(message: MessageEntity, memberIds: List<String>): String {
        // The key version and the seals come from the same batch, so they always match.
        val seals = recipientSeals.batch(message.conversationId, memberIds)
        val sender = localUserStore.get(message.senderId)
        return buildChatEnvelope.message(
            accountId = message.senderId,
            conversationId = message.conversationId,
            messageId = message.id,
            ciphertext = message.ciphertext,
            sentAt = message.createdAt,
            title = conversationStore.getConversation(message.conversationId)?.title ?: "",
            senderDisplayName = sender?.displayName ?: "",
            senderPublicKey = sender?.publicKeyBase64 ?: "",
            keyVersion = seals.version,
            recipients = memberIds,
            sealedKeys = seals.keys
        )
    }

    /**
     * Stores an incoming message whose body is still encrypted; it is decrypted
     * only when loaded. Returns false for a message that is already stored.
     */
    suspend fun ingestCiphertext(
        accountId: String,
        conversationId: String,
        messageId: String,
        ciphertext: String,
        sentAt: Long
    ): Boolean {
        // This check is needed because the upsert would overwrite an existing row.
        if (messageStore.getMessage(messageId) != null) return false // duplicate: no-op
        messageStore.upsert(
            MessageEntity(
                id = messageId,
                conversationId = conversationId,
                senderId = accountId,
                ciphertext = ciphertext,
                createdAt = sentAt,
                plaintextLocal = null
            )
        )
        container.putMessageId(conversationId, messageId)
        return true
    }

    /** Decrypts message history for display; messages that fail to decrypt are left out. */
    suspend fun loadDecoded(
        conversationId: String,
        userId: String
    ): List<MessageEntity> {
        membershipModule.ensureSessionKeyForCurrentUser(conversationId, userId)
        val encrypted = messageStore.forConversation(conversationId)
        // Every stored id is registered, including messages that fail to decrypt below.
        encrypted.forEach { container.putMessageId(conversationId, it.id) }
        return encrypted.mapNotNull {
            try {
                it.copy(plaintextLocal = cryptoModule.decryptMessage(conversationId, it.ciphertext))
            } catch (_: Throwable) {
                null
            }
        }
    }
}
