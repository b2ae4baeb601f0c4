// Stands in for the relay's live socket: a WebSocket server that lets an account in by its session
// (Authorization: Bearer <session>, the accountId in the query) and hands that account the envelopes
// the relay sends it, as text frames.
package stubs.server

import org.java_websocket.WebSocket
import org.java_websocket.framing.CloseFrame
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.concurrent.CountDownLatch

class RelaySocketStandIn(private val relay: RelayStandIn, address: InetSocketAddress) : WebSocketServer(address) {
    val started = CountDownLatch(1)
    @Volatile
    var failure: Exception? = null

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        val account = relay.accountFor(handshake.getFieldValue("Authorization").removePrefix("Bearer "))
        val asked = URI(handshake.resourceDescriptor).rawQuery.orEmpty().split('&')
            .firstOrNull { it.startsWith("accountId=") }?.let { URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        if (account == null || (asked != null && asked != account)) {
            conn.close(CloseFrame.POLICY_VALIDATION, "session required")
            return
        }
        relay.attach(account, conn)
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String, remote: Boolean) = relay.detach(conn)

    // The app sends nothing over the socket; frames from it are ignored.
    override fun onMessage(conn: WebSocket, message: String) = Unit

    // An error without a connection is the server's own (e.g. the port is taken): start() throws it.
    override fun onError(conn: WebSocket?, ex: Exception) {
        if (conn == null) {
            failure = ex
            started.countDown()
        }
    }

    override fun onStart() = started.countDown()
}
