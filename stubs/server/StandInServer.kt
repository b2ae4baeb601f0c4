// Stands in for the two servers the app talks to: the identity service (register, log in) and the
// relay (accounts, events, sync, acks, media, push tokens, username lookup, borrowable lists and the
// live socket). One HTTP server answers both services' paths; the live socket listens on its own port.
// Both bind to 127.0.0.1 only.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** One answer: an HTTP status and a body ("" sends no body). */
class Reply(val status: Int, val body: String = "")

/** One request as the handlers read it. */
class Request(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: ByteArray,
) {
    /** The body as a JSON object; an empty object when it is not one. */
    fun json(): JSONObject = runCatching { JSONObject(String(body, Charsets.UTF_8)) }.getOrDefault(JSONObject())
}

/**
 * Start in-process with `StandInServer(0, 0).start()` (free ports) and `stop()` it after; `httpUrl` and
 * `socketUrl` are the addresses to put into the app's config, `lastCode()` the last one-time code issued.
 */
class StandInServer(private val httpPort: Int = 8787, private val socketPort: Int = 8788) {
    val identity = IdentityStandIn(::log, System.getProperty("standin.accounts", ""))
    val relay = RelayStandIn()
    private var http: HttpServer? = null
    private var executor: ExecutorService? = null
    private var socket: RelaySocketStandIn? = null

    val httpUrl: String get() = "http://127.0.0.1:${http!!.address.port}"
    val socketUrl: String get() = "ws://127.0.0.1:${socket!!.port}"

    /** The one-time code issued last, for any phone or username. */
    fun lastCode(): String = identity.lastCode

    fun start(): StandInServer {
        val pool = Executors.newCachedThreadPool()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", httpPort), 0)
        server.createContext("/") { exchange -> answer(exchange) }
        server.executor = pool
        server.start()
        val live = RelaySocketStandIn(relay, InetSocketAddress("127.0.0.1", socketPort))
        live.isReuseAddr = true
        live.start()
        live.started.await()
        live.failure?.let { server.stop(0); pool.shutdownNow(); throw it }
        executor = pool
        http = server
        socket = live
        log("identity and relay at $httpUrl, live socket at $socketUrl")
        return this
    }

    fun stop() {
        socket?.stop(1000)
        http?.stop(0)
        executor?.shutdownNow()
    }

    private fun answer(exchange: HttpExchange) {
        val reply = try {
            val request = Request(
                method = exchange.requestMethod,
                path = exchange.requestURI.path,
                query = parseQuery(exchange.requestURI.rawQuery),
                headers = exchange.requestHeaders.mapValues { it.value.firstOrNull().orEmpty() }
                    .mapKeys { it.key.lowercase() },
                body = exchange.requestBody.readBytes(),
            )
            // The relay's paths start with /v1/ or /api/; every other path is the identity service's.
            if (request.path.startsWith("/v1/") || request.path.startsWith("/api/")) {
                relay.handle(request)
            } else {
                identity.handle(request)
            }
        } catch (e: Exception) {
            Reply(500)
        }
        log("${exchange.requestMethod} ${exchange.requestURI.path} -> ${reply.status}")
        val bytes = reply.body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
            val key = pair.substringBefore('=')
            val value = pair.substringAfter('=', "")
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun log(line: String) = println("[stand-in] $line")
}

/** Ports from the arguments (http, socket) or the system properties standin.http.port / standin.socket.port. */
fun main(args: Array<String>) {
    val httpPort = args.getOrNull(0)?.toInt() ?: System.getProperty("standin.http.port", "8787").toInt()
    val socketPort = args.getOrNull(1)?.toInt() ?: System.getProperty("standin.socket.port", "8788").toInt()
    val server = StandInServer(httpPort, socketPort).start()
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    CountDownLatch(1).await()
}
