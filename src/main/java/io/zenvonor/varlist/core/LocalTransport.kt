/*
 * Implements Transport by handing each operation to an injected helper, using the endpoint list
 * given at construction. Registration keeps one identifier, either email or phone, hashes it,
 * builds an account body and registers that body on the endpoints. Ciphertext and ready-made
 * envelopes both go to "/v1/events" through publishToEndpoints. The socket methods go through
 * openLiveSocket, and the generation returned by openSocket is the value closeSocket expects back.
 * postMedia is the only method that walks the endpoints itself.
 */
package io.zenvonor.varlist.core

internal class LocalTransport(
    private val endpoints: List<TransportEndpoint>,
    private val registerOnEndpoints: RegisterOnEndpoints,
    private val publishToEndpoints: PublishToEndpoints,
    private val hashIdentifier: HashIdentifier,
    private val pickIdentifier: PickIdentifier,
    private val buildAccountBody: BuildAccountBody,
    private val buildMessageBody: BuildMessageBody,
    private val openLiveSocket: OpenLiveSocket,
    private val postBytes: PostBytes,
    private val parseMediaId: ParseMediaId,
    private val sessions: EndpointSessions,
    private val postPushToken: PostPushToken,
    private val fetchSync: FetchSync,
    private val postAck: PostAck,
) : Transport {
    override suspend fun registerAccount(
        accountId: String,
        publicKey: String,
        email: String,
        phone: String,
        displayName: String,
        username: String,
    ) {
        // Only one of email or phone is kept, and only its hash, never the raw value, goes into
        // the account body.
        val chosen = pickIdentifier.pick(email, phone)
        val hash = hashIdentifier.hash(chosen)
        val body = buildAccountBody.build(accountId, publicKey, hash, displayName, username)
        registerOnEndpoints.register(endpoints, body)
    }

    override suspend fun publishCiphertext(
        accountId: String,
        conversationId: String,
        messageId: String,
        ciphertext: String,
    ) {
        // The event is stamped with the device clock at publish time, in milliseconds since the
        // epoch.
        val body = buildMessageBody.build(accountId, conversationId, messageId, ciphertext, System.currentTimeMillis())
        publishToEndpoints.publish(endpoints, "/v1/events", body)
    }

    override suspend fun putBorrowable(instanceId: String, body: String) {
        publishToEndpoints.put(endpoints, "/v1/lists/borrowables/" + instanceId, body)
    }

    override fun openSocket(accountId: String, onText: (String) -> Unit, onClosed: () -> Unit): Int =
        openLiveSocket.open(endpoints, accountId, onText, onClosed)

    override fun socketOpen(): Boolean = openLiveSocket.opened()

    /**
     * Pass the generation that openSocket returned for the socket being closed.
     */
    override fun closeSocket(generation: Int) {
        openLiveSocket.close(generation)
    }

    override suspend fun uploadPushToken(accountId: String, token: String) {
        postPushToken.post(endpoints, accountId, token)
    }

    /**
     * Unlike publishCiphertext, the body is sent exactly as given, and the publish result is
     * returned to the caller.
     */
    override suspend fun publishEnvelope(body: String): Boolean =
        publishToEndpoints.publish(endpoints, "/v1/events", body)

    override suspend fun syncMessages(accountId: String, since: Long): String =
        fetchSync.fetch(endpoints, accountId, since)

    override suspend fun ackMessages(accountId: String, messageIds: List<String>): Boolean =
        postAck.post(endpoints, accountId, messageIds)

    // Upload one attachment to a relay. Tries each endpoint in order until one
    // returns a server-assigned media id.
    override suspend fun postMedia(bytes: ByteArray, recipients: List<String>): String {
        // An empty string means no id yet. Once an endpoint yields an id, the check below skips
        // the rest. For example, with three endpoints where the first returns "" and the second
        // returns "m1", the third is never posted to and "m1" is returned. If every endpoint
        // fails, "" is returned.
        var mediaId = ""
        for (endpoint in endpoints) {
            if (mediaId.isEmpty()) {
                val url = endpoint.http + "/v1/media"
                // Each endpoint gets the session stored under its own id.
                val session = sessions.get(endpoint.id)
                // For example, ["a","b"] becomes "a,b", and an empty list becomes "".
                val recipientHeader = recipients.joinToString(",")
                val response = postBytes.post(url, bytes, session, recipientHeader)
                val parsed = parseMediaId.parse(response)
                if (parsed.isNotEmpty()) mediaId = parsed
            }
        }
        return mediaId
    }
}
