package io.zenvonor.varlist.core

import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import java.net.URI
import java.net.URLEncoder

/**
 * The live socket to one endpoint's socket address: the session goes as Bearer, the account id in
 * the query. One connection at a time; each open gets a new generation and drops the earlier one.
 */
class ServerSocket {
    @Volatile
    private var client: WebSocketClient? = null
    private var generation = 0

    /**
     * Connects in the background and returns the generation, 0 when the address is unusable.
     * onClosed runs only when the current connection ends by itself (refused, dropped), not after
     * close() or a later open().
     */
    @Synchronized
    fun open(
        endpoint: TransportEndpoint,
        accountId: String,
        session: String,
        onText: (String) -> Unit,
        onClosed: () -> Unit,
    ): Int {
        val separator = if (endpoint.socket.contains('?')) "&" else "?"
        val uri = runCatching { URI(endpoint.socket + separator + "accountId=" + URLEncoder.encode(accountId, "UTF-8")) }
            .getOrNull() ?: return 0
        drop()
        val next = object : WebSocketClient(uri, mapOf("Authorization" to "Bearer $session")) {
            override fun onOpen(handshake: ServerHandshake) = Unit
            override fun onMessage(message: String) = onText(message)
            override fun onClose(code: Int, reason: String, remote: Boolean) {
                if (forget(this)) onClosed()
            }
            override fun onError(ex: Exception) = Unit
        }
        client = next
        generation += 1
        next.connect()
        return generation
    }

    /** True while the current connection is open. */
    fun opened(): Boolean = client?.isOpen == true

    @Synchronized
    fun close(generation: Int) {
        if (generation == this.generation) drop()
    }

    private fun drop() {
        val old = client
        client = null
        old?.close()
    }

    @Synchronized
    private fun forget(closed: WebSocketClient): Boolean {
        if (client !== closed) return false
        client = null
        return true
    }
}
