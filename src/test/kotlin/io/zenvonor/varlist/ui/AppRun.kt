package io.zenvonor.varlist.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RuntimeEnvironment
import io.zenvonor.varlist.VarlistApp
import io.zenvonor.varlist.core.AppGraph
import io.zenvonor.varlist.core.ApplySessionHeader
import io.zenvonor.varlist.core.BuildAccountBody
import io.zenvonor.varlist.core.EndpointSessions
import io.zenvonor.varlist.core.ParseSession
import io.zenvonor.varlist.core.PostJson
import io.zenvonor.varlist.core.PublishToEndpoints
import io.zenvonor.varlist.core.ReadHttpBody
import io.zenvonor.varlist.core.RegisterOnEndpoints
import io.zenvonor.varlist.core.ResponseStream
import kotlinx.coroutines.runBlocking
import io.zenvonor.varlist.identity.IdentifierKind
import io.zenvonor.varlist.identity.SignupRequest
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StandInServer
import java.io.File
import java.time.Duration

/**
 * Test helper: the stand-in server on the ports the shipped config names (unless one already
 * answers there), and MainActivity launched as Android launches it, driven through its view model.
 */
class AppRun(intent: Intent? = null, reuseRunningServer: Boolean = false) : AutoCloseable {
    /** Null when [reuseRunningServer] found a stand-in server already answering on the config's port. */
    val server: StandInServer? = if (reuseRunningServer && serverRunning()) null else startServer()
    val graph: AppGraph = (RuntimeEnvironment.getApplication() as VarlistApp).graph
    private var controller: ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { settle(it.get()) }
    val activity: MainActivity get() = controller.get()
    val state: UiState get() = activity.viewModel.state

    /** Runs a user action on the view model and waits until the app is idle again. */
    fun act(action: VarlistViewModel.() -> Unit): UiState {
        activity.viewModel.action()
        settle(activity)
        return state
    }

    /** Closes the activity and starts MainActivity again, as a relaunch of the app or a tapped notification's [intent] does. */
    fun relaunch(intent: Intent? = null): UiState {
        controller.pause().stop().destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { settle(it.get()) }
        return state
    }

    /** Taps the clickable control labelled [label] on the screen, as a finger does. */
    fun tap(label: String): UiState {
        fun root(view: View): RootForTest? = view as? RootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text -> text.text == label } }
                ?: node.children.firstNotNullOfOrNull(::find)
        fun shown() = find(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode)
        val end = System.currentTimeMillis() + 20_000
        while (shown() == null && System.currentTimeMillis() < end) settle(activity)
        val node = checkNotNull(shown()) { "No control $label" }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle(activity)
        return state
    }

    /** Presses the back key. */
    fun back(): UiState {
        activity.onBackPressedDispatcher.onBackPressed()
        settle(activity)
        return state
    }

    /** Waits (main looper turning) until [done] holds for the state. */
    fun await(done: (UiState) -> Boolean): UiState {
        val end = System.currentTimeMillis() + 20_000
        while (!done(state) && System.currentTimeMillis() < end) settle(activity)
        return state
    }

    /** Creates a conversation from the "new conversation" option with this id. */
    fun create(optionId: String, name: String): UiState =
        act { createFromOption(state.newOptions.first { it.id == optionId }, name) }

    /**
     * Another account on the relay with its own session table, built from the app's client
     * classes: it publishes envelopes as that account.
     */
    inner class RelayPeer(val accountId: String, publicKey: String, displayName: String, username: String) {
        private val sessions = EndpointSessions()
        private val post = PostJson(ReadHttpBody(ResponseStream()), ApplySessionHeader())
        private val endpoints = graph.configModule.transportEndpoints()

        init {
            runBlocking {
                RegisterOnEndpoints(post, ParseSession(), sessions)
                    .register(endpoints, BuildAccountBody().build(accountId, publicKey, "", displayName, username))
            }
        }

        fun publish(envelope: String): Boolean =
            runBlocking { PublishToEndpoints(post, sessions).publish(endpoints, "/v1/events", envelope) }
    }

    /** Registers a phone account through the AUTH screen's actions and the server's code. */
    fun register(name: String, number: String): UiState {
        act { signup(SignupRequest(name, IdentifierKind.PHONE, "", "GB", number, "", null)) }
        assertEquals(state.error, "confirm", state.authStep)
        return act { confirmRegistration(server!!.lastCode()) }
    }

    /** Draws the window into target/<name>.png (or the folder -Dvarlist.png.dir names). */
    fun png(name: String): File {
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(System.getProperty("varlist.png.dir", "target"), "$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    override fun close() {
        controller.pause().stop().destroy()
        server?.stop()
    }

    companion object {
        private fun serverRunning(): Boolean =
            runCatching { java.net.Socket("127.0.0.1", 8787).close() }.isSuccess

        /** The config's ports may be held a while by another run on this machine: wait for them. */
        private fun startServer(): StandInServer {
            val end = System.currentTimeMillis() + 180_000
            while (true) {
                try {
                    return StandInServer(8787, 8788).start()
                } catch (e: Exception) {
                    if (System.currentTimeMillis() > end) throw e
                    Thread.sleep(500)
                }
            }
        }

        /** Turns the main looper until the view model has been idle for a few rounds. */
        fun settle(activity: MainActivity) {
            val looper = shadowOf(Looper.getMainLooper())
            val end = System.currentTimeMillis() + 20_000
            var calm = 0
            while (calm < 3 && System.currentTimeMillis() < end) {
                looper.idleFor(Duration.ofMillis(20))
                Thread.sleep(30)
                calm = if (activity.viewModel.state.busy) 0 else calm + 1
            }
            looper.idleFor(Duration.ofMillis(20))
        }
    }
}
