// Stands in for the relay: accounts and their sessions, the envelope queue with a seq per recipient,
// acks, media uploads, push tokens, username lookup, borrowable lists, and the hand-over of envelopes
// to recipients' live sockets (RelaySocketStandIn). Everything is kept in memory.
// Refusals carry no body: the app's PublishToEndpoints counts any non-empty answer as published.
package stubs.server

import org.java_websocket.WebSocket
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class RelayStandIn {
    private class Account(val accountId: String, val publicKey: String, val displayName: String, val username: String)
    class Media(val owner: String, val recipients: List<String>, val bytes: ByteArray)

    private val accounts = ConcurrentHashMap<String, Account>()
    private val sessions = ConcurrentHashMap<String, String>()
    private val seqs = ConcurrentHashMap<String, Long>()
    private val queues = ConcurrentHashMap<String, MutableList<JSONObject>>()
    // Conversation members, learned from the sender and recipients of the envelopes that list them.
    private val members = ConcurrentHashMap<String, MutableSet<String>>()
    private val live = ConcurrentHashMap<String, MutableSet<WebSocket>>()
    val media = ConcurrentHashMap<String, Media>()
    val pushTokens = ConcurrentHashMap<String, String>()
    val borrowables = ConcurrentHashMap<String, String>()

    /** The account a session belongs to, or null for an unknown session. */
    fun accountFor(session: String): String? = sessions[session]

    fun attach(accountId: String, socket: WebSocket) {
        live.getOrPut(accountId) { ConcurrentHashMap.newKeySet() }.add(socket)
    }

    fun detach(socket: WebSocket) {
        live.values.forEach { it.remove(socket) }
    }

    fun handle(request: Request): Reply {
        val path = request.path
        if (path == "/v1/accounts") {
            return if (request.method == "POST") register(request.json()) else lookup(request.query["username"].orEmpty())
        }
        val sender = sessions[request.headers["authorization"].orEmpty().removePrefix("Bearer ")] ?: return Reply(401)
        return when {
            path == "/v1/events" -> publish(sender, request.json())
            path == "/api/messages" -> waiting(sender, request.query)
            path == "/v1/acks" -> ack(sender, request.json())
            path == "/v1/media" -> upload(sender, request)
            path == "/v1/push-tokens" -> pushToken(sender, request.json())
            path.startsWith("/v1/lists/borrowables/") -> borrowable(sender, path.substringAfterLast('/'), request)
            else -> Reply(404)
        }
    }

    /** Registering again (as every pull does) keeps the account and opens one more session. */
    private fun register(body: JSONObject): Reply {
        val accountId = body.optString("accountId")
        if (accountId.isEmpty()) return Reply(400)
        accounts[accountId] = Account(accountId, body.optString("publicKey"), body.optString("displayName"), body.optString("username").trim().lowercase())
        val session = UUID.randomUUID().toString()
        sessions[session] = accountId
        return ok(JSONObject().put("session", session).put("accountId", accountId))
    }

    private fun lookup(username: String): Reply {
        val handle = username.trim().lowercase()
        val account = accounts.values.firstOrNull { handle.isNotEmpty() && it.username == handle } ?: return Reply(404)
        return ok(JSONObject().put("accountId", account.accountId).put("publicKey", account.publicKey).put("displayName", account.displayName))
    }

    /**
     * Envelopes listing recipients go to them; call signals (and any envelope without a list) go to
     * the conversation's known members. The sender never receives its own envelope. Messages are
     * queued with the recipient's next seq and sent live with it; the rest are only sent live.
     */
    private fun publish(sender: String, envelope: JSONObject): Reply {
        if (envelope.optString("accountId") != sender) return Reply(403)
        val type = envelope.optString("type")
        if (type !in setOf("message", "receipt", "presence", "call-signal")) return Reply(400)
        val known = members.getOrPut(envelope.optString("conversationId")) { ConcurrentHashMap.newKeySet() }
        val listed = envelope.optJSONArray("recipients")?.let { array -> (0 until array.length()).map { array.optString(it) } }
        if (listed != null) known += listed + sender
        val targets = (listed ?: known.toList()).filter { it.isNotEmpty() && it != sender }.distinct()
        for (target in targets) {
            val frame = if (type == "message") queue(target, envelope) else envelope
            live[target]?.forEach { socket -> runCatching { socket.send(frame.toString()) } }
        }
        return ok(JSONObject().put("type", type).put("recipients", targets.size))
    }

    private fun queue(recipient: String, envelope: JSONObject): JSONObject {
        val queue = queueOf(recipient)
        return synchronized(queue) {
            JSONObject(envelope.toString()).put("seq", seqs.merge(recipient, 1L, Long::plus)!!).also { queue.add(it) }
        }
    }

    private fun queueOf(accountId: String): MutableList<JSONObject> =
        queues.getOrPut(accountId) { java.util.Collections.synchronizedList(mutableListOf()) }

    /** The recipient's unacked message rows after the cursor `since`, in seq order. */
    private fun waiting(account: String, query: Map<String, String>): Reply {
        if (query["recipientId"] != account) return Reply(403)
        val since = query["since"]?.toLongOrNull() ?: 0L
        val queue = queueOf(account)
        val rows = synchronized(queue) { queue.filter { it.getLong("seq") > since } }
        return ok(JSONObject().put("rows", JSONArray(rows)))
    }

    private fun ack(account: String, body: JSONObject): Reply {
        if (body.optString("accountId") != account) return Reply(403)
        val ids = body.optJSONArray("messageIds") ?: JSONArray()
        val acked = (0 until ids.length()).map { ids.optString(it) }.toSet()
        val queue = queueOf(account)
        val removed = synchronized(queue) {
            val before = queue.size
            queue.removeAll { it.optString("messageId") in acked }
            before - queue.size
        }
        return ok(JSONObject().put("ok", true).put("removed", removed))
    }

    private fun upload(account: String, request: Request): Reply {
        if (request.body.isEmpty()) return Reply(400)
        val recipients = request.headers["x-recipient-accounts"].orEmpty().split(',').filter { it.isNotEmpty() }
        val id = UUID.randomUUID().toString()
        media[id] = Media(account, recipients, request.body)
        return ok(JSONObject().put("mediaId", id))
    }

    private fun pushToken(account: String, body: JSONObject): Reply {
        if (body.optString("accountId") != account) return Reply(403)
        pushTokens[account + "/" + body.optString("deviceId")] = body.optString("token")
        return ok(JSONObject().put("ok", true))
    }

    private fun borrowable(account: String, id: String, request: Request): Reply {
        if (request.method != "PUT" || id.isEmpty()) return Reply(400)
        val body = request.json()
        borrowables[id] = body.toString()
        return ok(JSONObject().put("id", id).put("owner", account).put("rows", body.optJSONArray("rows")?.length() ?: 0))
    }

    private fun ok(body: JSONObject) = Reply(200, body.toString())
}
