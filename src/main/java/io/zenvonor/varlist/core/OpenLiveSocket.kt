package io.zenvonor.varlist.core

internal class OpenLiveSocket(
    private val sessions: EndpointSessions,
    private val pickLiveEndpoint: PickLiveEndpoint,
    private val serverSocket: ServerSocket,
) {
    // Open the live socket to the endpoint pickLiveEndpoint chooses, passing the session
    // stored for that endpoint. Returns 0 when no endpoint is available.
    fun open(endpoints: List<TransportEndpoint>, accountId: String, onText: (String) -> Unit, onClosed: () -> Unit): Int {
        val endpoint = pickLiveEndpoint.pick(endpoints) ?: return 0
        return serverSocket.open(endpoint, accountId, sessions.get(endpoint.id), onText, onClosed)
    }

    /** True while a live socket is connected. */
    fun opened(): Boolean = serverSocket.opened()

    fun close(generation: Int) {
        serverSocket.close(generation)
    }
}
