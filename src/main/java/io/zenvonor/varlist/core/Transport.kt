package io.zenvonor.varlist.core

import org.json.JSONException

/** The server surface: account registry, message sync, publishing and the realtime socket. */
interface Transport {
    /**
     * Registers the account with its public key and any optional identifiers.
     */
    suspend fun registerAccount(
        accountId: String,
        publicKey: String,
        email: String,
        phone: String,
        displayName: String,
        username: String
    )
    /** Messages addressed to [accountId] since [since], as returned by the server. */
    suspend fun syncMessages(accountId: String, since: Long): String
    /**
     * Callers must handle JSONException as well as transport failures.
     */
    @Throws(JSONException::class)
    suspend fun publishCiphertext(accountId: String, conversationId: String, messageId: String, ciphertext: String)
    suspend fun publishEnvelope(body: String): Boolean
    /** Confirms delivered messages to the server. */
    suspend fun ackMessages(accountId: String, messageIds: List<String>): Boolean
    /** Uploads a media blob for [recipients] and returns the server's reply. */
    suspend fun postMedia(bytes: ByteArray, recipients: List<String>): String
    /** Uploads the push token for [accountId]. */
    suspend fun uploadPushToken(accountId: String, token: String)
    suspend fun putBorrowable(instanceId: String, body: String)
    /**
     * The returned Int is the socket generation. Pass it to closeSocket so that only that
     * connection is closed.
     */
    fun openSocket(accountId: String, onText: (String) -> Unit, onClosed: () -> Unit): Int
    fun closeSocket(generation: Int)
    fun socketOpen(): Boolean
}
