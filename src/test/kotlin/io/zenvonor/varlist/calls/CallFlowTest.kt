package io.zenvonor.varlist.calls

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import androidx.room.Room
import io.zenvonor.varlist.chat.ConversationEntity
import io.zenvonor.varlist.chat.ConversationStore
import io.zenvonor.varlist.chat.MemberEntity
import io.zenvonor.varlist.core.AppDatabase
import io.zenvonor.varlist.core.ServerSocket
import io.zenvonor.varlist.core.Transport
import io.zenvonor.varlist.identity.LocalUserEntity
import io.zenvonor.varlist.identity.LocalUserStore
import io.zenvonor.varlist.notify.PostChatNotification
import io.zenvonor.varlist.ui.AppRun
import io.zenvonor.varlist.ui.Screen
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 17 between two accounts over the stand-in relay: the app's account calls from its open
 * conversation and is called; the other account is a second device with its own call module.
 */
@RunWith(RobolectricTestRunner::class)
class CallFlowTest {
    @Test
    fun placeAcceptRejectAndEndBetweenTwoAccounts() {
        AppRun().use { app ->
            app.register("Ada", "7700900123")
            app.act { createFromOption(app.state.newOptions.first { it.listTypeId == null }, "Plans") }
            val conversationId = app.state.openConversationId!!
            val bob = Device(app, "bob-device-account")
            app.act { openMembers() }
            app.act { addMember("bob") }
            app.act { backFromOverlay() }

            // Ada calls at once, nothing sent yet; Bob is rung, accepts, and Ada's call turns
            // accepted; Bob ends it.
            assertEquals(Screen.IN_CALL, app.act { startCall() }.screen)
            bob.await { it?.state == "ringing" }
            runBlocking { bob.calls.accept(bob.accountId) }
            assertEquals(Screen.IN_CALL to "accepted", app.await { it.callStatus == "accepted" }.let { it.screen to it.callStatus })
            runBlocking { bob.calls.end() }
            assertEquals(Screen.CONVERSATION, app.await { it.screen != Screen.IN_CALL }.screen)
            assertEquals("ended", app.state.callStatus)

            // Bob calls; Ada sees the notification and INCOMING_CALL. A tap on the notification
            // starts MainActivity afresh with its intent, which opens the ringing call; Ada accepts there and ends it.
            val incoming = runBlocking { bob.calls.start(conversationId, bob.accountId) }
            assertEquals(Screen.INCOMING_CALL, app.await { it.screen == Screen.INCOMING_CALL }.screen)
            val notifications = shadowOf(app.activity.getSystemService(NotificationManager::class.java)!!)
            val notification = notifications.getNotification(incoming.id.hashCode())
            assertEquals(Screen.INCOMING_CALL, app.relaunch(shadowOf(notification.contentIntent).savedIntent).screen)
            // Accept asks for the microphone first and goes on once it is granted.
            app.tap("Accept")
            val request = shadowOf(app.activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
            assertEquals(Screen.INCOMING_CALL, app.state.screen)
            shadowOf(app.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
            app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            bob.await { it?.state == "accepted" }
            assertEquals(Screen.IN_CALL, app.state.screen)
            app.act { endCall() }
            bob.await { it?.state == "ended" }

            // Bob calls again from a conversation Ada does not hold yet; Ada rejects, and the call
            // ends on Bob's side. The offer brought the conversation, and Ada calls back from it.
            runBlocking {
                bob.holds("trip", "Trip", app.state.selfUserId!!)
                bob.calls.start("trip", bob.accountId)
            }
            app.await { it.screen == Screen.INCOMING_CALL }
            app.act { rejectCall() }
            bob.await { it?.state == "ended" }
            assertEquals("Trip", app.act { goHome() }.homeItems.single { it.id == "trip" }.title)
            app.act { openConversation("trip") }
            app.act { startCall() }
            bob.await { it?.direction == "in" && it.state == "ringing" }

            // CALLS lists all four, newest first.
            app.act { openViewObject("CALLS") }
            assertEquals(Screen.CALLS, app.state.screen)
            assertEquals(listOf("ringing" to "out", "rejected" to "in", "ended" to "in", "ended" to "out"), app.state.callHistory.map { it.state to it.direction })
        }
    }

    /** The other account's device: its own database and call module, on the relay's HTTP and live socket. */
    private class Device(private val app: AppRun, val accountId: String) {
        private val context = app.activity.application
        private val endpoint = app.graph.configModule.transportEndpoints().first()
        private var session = ""
        private val transport =
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Transport::class.java)) { _, method, args ->
                check(method.name == "publishEnvelope") { method.name }
                publish(args[0] as String)
                true
            } as Transport
        private val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        private val conversations = ConversationStore(database.conversationDao(), database.memberDao())
        private val users = LocalUserStore(database.localUserDao())
        val calls =
            CallModule(
                CallStore(database.callDao()),
                WebRtcEngine(context),
                transport,
                ParseCallSignal(),
                BuildCallSignal(),
                PostChatNotification(context),
                CoroutineScope(Dispatchers.IO),
                conversations,
                users,
            )
        private val socket = ServerSocket()

        init {
            session = post("/v1/accounts", JSONObject().put("accountId", accountId).put("publicKey", "bob-key").put("username", "bob").toString()).getString("session")
            socket.open(endpoint, accountId, session, { text -> runBlocking { calls.onSignal(text, accountId) } }, {})
            val end = System.currentTimeMillis() + 10_000
            while (!socket.opened() && System.currentTimeMillis() < end) Thread.sleep(20)
        }

        /** This device holds [conversationId] with [member] in it, as its own chat. */
        suspend fun holds(conversationId: String, title: String, member: String) {
            val now = System.currentTimeMillis()
            users.upsert(LocalUserEntity(accountId, "Bob", "bob-key", true, now))
            conversations.upsertConversation(ConversationEntity(conversationId, "chat", title, accountId, now, null))
            conversations.upsertMember(MemberEntity(conversationId, member, "member", accountId, now))
        }

        fun publish(body: String) = post("/v1/events", body)

        /** Waits until this device's call matches, while the app keeps running. */
        fun await(done: (CallEntity?) -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            while (!done(calls.active) && System.currentTimeMillis() < end) AppRun.settle(app.activity)
            check(done(calls.active)) { "call is ${calls.active}" }
        }

        private fun post(path: String, body: String): JSONObject {
            val connection = URL(endpoint.http + path).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            if (session.isNotEmpty()) connection.setRequestProperty("Authorization", "Bearer $session")
            connection.outputStream.use { it.write(body.toByteArray()) }
            return JSONObject(connection.inputStream.bufferedReader().readText())
        }
    }
}
