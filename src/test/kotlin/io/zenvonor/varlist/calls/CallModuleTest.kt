/*
 * Drives one CallModule as the callee "bob" by feeding it signals built with BuildCallSignal, over
 * an in-memory Room database and a Transport proxy that only records what is published. The
 * signals come in an order the module has to sort out: its own offer, another party's offer, an
 * early ICE candidate, hangups for the wrong call or conversation, then accept and the peer's
 * hangup. Published envelopes are read back as JSON only after the send coroutines launched on the
 * Unconfined scope have been joined.
 */
package io.zenvonor.varlist.calls

import android.app.Application
import androidx.room.Room
import io.zenvonor.varlist.chat.ConversationStore
import io.zenvonor.varlist.core.AppDatabase
import io.zenvonor.varlist.core.Transport
import io.zenvonor.varlist.identity.LocalUserStore
import io.zenvonor.varlist.notify.PostChatNotification
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.webrtc.PeerConnection

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallModuleTest {
    @Test
    fun signalRules() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val published = CopyOnWriteArrayList<String>()
        // A Transport that records what is published; calls use no other member.
        val transport =
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Transport::class.java)) { _, method, args ->
                check(method.name == "publishEnvelope") { method.name }
                published += args[0] as String
                true
            } as Transport
        // Unconfined starts each send on the calling thread; the test still joins this scope's
        // children later, so the answer is in published before it is read.
        val sends = CoroutineScope(Dispatchers.Unconfined)
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        val bob = CallModule(CallStore(db.callDao()), WebRtcEngine(app), transport, ParseCallSignal(), BuildCallSignal(), PostChatNotification(app), sends, ConversationStore(db.conversationDao(), db.memberDao()), LocalUserStore(db.localUserDao()))
        // Defaults make a signal from "alice" in conversation c1, so each call only names what
        // differs; the trailing "0" and 0 are passed as they stand.
        fun signal(callId: String, kind: String, from: String = "alice", conversationId: String = "c1", sdp: String = "") =
            BuildCallSignal().build(callId, from, conversationId, kind, sdp, "0", 0)
        val offer = "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:0\r\n"

        // Own signals are ignored.
        bob.onSignal(signal("k0", "offer", from = "bob", sdp = offer), "bob")
        assertNull(bob.active)
        // k1 from alice is the call under test and the only one that should ring.
        bob.onSignal(signal("k1", "offer", sdp = offer), "bob")
        // ICE that comes before accept is held until the answer has set the remote offer.
        val early = "candidate:7 1 udp 2122260223 127.0.0.1 50000 typ host"
        bob.onSignal(signal("k1", "ice", sdp = early), "bob")
        // Signals of another call or conversation are dropped.
        bob.onSignal(signal("k2", "hangup"), "bob")
        bob.onSignal(signal("k1", "hangup", conversationId = "c2"), "bob")
        assertEquals("ringing", bob.active!!.state)
        // Accepting sets the remote offer first and only then applies the held candidate, which
        // ADDED_CANDIDATES on PeerConnection then lists.
        bob.accept("bob")
        assertTrue(early in PeerConnection.ADDED_CANDIDATES)
        // Joins every send launched on the scope, so the answer publish has finished.
        sends.coroutineContext.job.children.toList().joinAll()
        // single fails when there is no answer or more than one, so a duplicate send is caught
        // too.
        val answer = published.map { JSONObject(it) }.single { it.getString("signal") == "answer" }
        assertEquals("bob", answer.getString("accountId"))
        // A hangup from the peer ends the call, which history keeps under this account.
        bob.onSignal(signal("k1", "hangup"), "bob")
        assertEquals("ended", bob.active!!.state)
        assertNotNull(bob.active!!.endedAt)
        // History is read per account; k0 came from bob himself and never became a call, so only
        // k1 is listed.
        assertEquals(listOf("k1"), bob.history("bob").map { it.id })
        db.close()
    }
}
