/*
 * Starts a StandInServer on ports the system picks and talks to it only through the app's client
 * classes: registration fills EndpointSessions, PublishToEndpoints posts envelopes, GET
 * /api/messages is parsed into SyncEnvelope rows, and OpenLiveSocket streams frames. Helpers wrap
 * the suspend calls in runBlocking so each test reads as plain steps. The server is built per test
 * instance and stopped after each test, so sequence numbers and stored media start fresh.
 */
package io.zenvonor.varlist.core

import io.zenvonor.varlist.notify.ParseSyncRows
import io.zenvonor.varlist.notify.SyncEnvelope
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.server.StandInServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The relay rules the app's client classes rely on, against the stand-in server on free ports. */
class RelayClientTest {
    private val server = StandInServer(0, 0).start()
    /**
     * The endpoint id "local" is the key sessions are stored under and read back with
     * sessions.get("local").
     */
    private val endpoint = TransportEndpoint("local", "Local relay", server.socketUrl, server.httpUrl, 0)
    private val postJson = PostJson(ReadHttpBody(ResponseStream()), ApplySessionHeader())
    private val getText = GetText(ReadHttpBody(ResponseStream()), ApplySessionHeader())

    @After
    fun stop() = server.stop()

    /**
     * RegisterOnEndpoints keeps the session it parses in the returned EndpointSessions, which
     * later calls pass as the bearer.
     */
    private fun register(accountId: String): EndpointSessions = EndpointSessions().also { sessions ->
        runBlocking {
            RegisterOnEndpoints(postJson, ParseSession(), sessions)
                .register(listOf(endpoint), BuildAccountBody().build(accountId, "pk-$accountId", "", accountId, accountId))
        }
    }

    private fun publish(sessions: EndpointSessions, body: String): Boolean =
        runBlocking { PublishToEndpoints(postJson, sessions).publish(listOf(endpoint), "/v1/events", body) }

    private fun message(from: String, messageId: String, to: List<String>): String =
        BuildChatEnvelope().message(from, "conv", messageId, "c1", 1L, "t", from, "pk-$from", 1, to, emptyMap())

    private fun rows(sessions: EndpointSessions, accountId: String, since: Long): List<SyncEnvelope> = runBlocking {
        // since is the recipient's cursor: carol with since 1 gets only the row with seq 2.
        ParseSyncRows().parse(getText.get("${endpoint.http}/api/messages?since=$since&recipientId=$accountId&deviceId=d", sessions.get("local")))
    }

    /**
     * Pairs each row's seq with its messageId for direct list comparison.
     */
    private fun List<SyncEnvelope>.ids() = map { it.seq to JSONObject(it.text).getString("messageId") }

    @Test
    fun sessionIsRequiredAndEachRecipientGetsItsOwnSeqAfterTheCursorUntilAcked() {
        val alice = register("alice")
        val bob = register("bob")
        val carol = register("carol")
        // Without a session nothing is published or served.
        assertFalse(publish(EndpointSessions(), message("alice", "m0", listOf("bob"))))
        assertEquals("", runBlocking { getText.get("${endpoint.http}/api/messages?since=0&recipientId=bob&deviceId=d", "") })

        assertTrue(publish(alice, message("alice", "m1", listOf("alice", "bob", "carol"))))
        assertTrue(publish(bob, message("bob", "m2", listOf("alice", "carol"))))
        // Seq is counted per recipient: carol gets m1 as 1 and m2 as 2, bob only m1 as 1, and
        // alice gets m2 as her own 1 because her m1 is skipped although she was listed.
        assertEquals(listOf(1L to "m1", 2L to "m2"), rows(carol, "carol", 0).ids())
        assertEquals(listOf(2L to "m2"), rows(carol, "carol", 1).ids())
        assertEquals(listOf(1L to "m1"), rows(bob, "bob", 0).ids())
        // The sender never gets its own message back.
        assertEquals(listOf(1L to "m2"), rows(alice, "alice", 0).ids())

        // Acking m1 for carol's device d drops it, so even from cursor 0 only seq 2 is left.
        val ack = runBlocking { postJson.post("${endpoint.http}/v1/acks", BuildAckBody().build("carol", "d", listOf("m1")), carol.get("local")) }
        assertTrue(AckAccepted().accepted(ack))
        assertEquals(listOf(2L to "m2"), rows(carol, "carol", 0).ids())
    }

    @Test
    fun uploadedMediaAnswersAnIdThatParseMediaIdReads() {
        val alice = register("alice")
        val bytes = byteArrayOf(1, 2, 3)
        val postBytes = PostBytes(ReadHttpBody(ResponseStream()), ApplySessionHeader())
        // The upload's response is read as a media id, under which server.relay.media holds the
        // exact bytes.
        val id = ParseMediaId().parse(runBlocking { postBytes.post("${endpoint.http}/v1/media", bytes, alice.get("local"), "bob") })
        assertArrayEquals(bytes, server.relay.media.getValue(id).bytes)
        // Without a session the upload gives no id, which ParseMediaId returns as an empty string.
        assertEquals("", ParseMediaId().parse(runBlocking { postBytes.post("${endpoint.http}/v1/media", bytes, "", "bob") }))
    }

    @Test
    fun liveSocketGetsEnvelopesForItsAccountAndCallSignalsGoToTheConversationMembers() {
        val alice = register("alice")
        val bob = register("bob")
        val frames = LinkedBlockingQueue<String>()
        val live = OpenLiveSocket(bob, PickLiveEndpoint(bob), ServerSocket())
        // The generation returned by open is what close takes, so close applies to this opening.
        val generation = live.open(listOf(endpoint), "bob", { frames.add(it) }, {})
        waitUntil { live.opened() }

        publish(alice, message("alice", "m1", listOf("bob")))
        publish(alice, BuildPresenceBody().build("alice", "conv", "typing", listOf("bob")))
        publish(alice, JSONObject().put("type", "call-signal").put("accountId", "alice").put("conversationId", "conv").put("signal", "offer").toString())
        // Waits up to five seconds for each of three frames; a missing frame makes !! throw.
        val got = List(3) { JSONObject(frames.poll(5, TimeUnit.SECONDS)!!) }
        assertEquals(listOf("message", "presence", "call-signal"), got.map { it.getString("type") })
        assertEquals(1L, got[0].getLong("seq"))

        // Closes this opening and waits until the socket reports closed before the second case.
        live.close(generation)
        waitUntil { !live.opened() }
        // A session the relay does not know is refused, and the app hears the socket close.
        val closed = LinkedBlockingQueue<Unit>()
        // A session id the relay never issued, stored under the same endpoint key.
        val stranger = EndpointSessions().also { it.put("local", "unknown") }
        OpenLiveSocket(stranger, PickLiveEndpoint(stranger), ServerSocket()).open(listOf(endpoint), "bob", {}, { closed.add(Unit) })
        assertEquals(Unit, closed.poll(5, TimeUnit.SECONDS))
    }

    /**
     * Polls every 20 ms for up to five seconds, then asserts, so a timeout fails the test instead
     * of passing silently.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(condition())
    }
}
