/*
 * The single activity connects the app graph's view model to Compose, passes notification intents
 * to it, and maps the system back key to view-model actions. onCreate gets the view model from
 * ViewModelProvider, installs the back callback and sets the content, then handles the launching
 * intent. onNewIntent handles later intents when the running activity is reused.
 */
package io.zenvonor.varlist.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import io.zenvonor.varlist.VarlistApp
import io.zenvonor.varlist.ui.theme.VarlistTheme

/**
 * The app's one activity: draws [ScreenHost] for the view model's state inside [VarlistTheme].
 * A notification opens it with a "conversationId" or "callId" extra.
 */
class MainActivity : ComponentActivity() {

    lateinit var viewModel: VarlistViewModel
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val graph = (application as VarlistApp).graph
        // The provider hands back the same instance after a configuration change; the Factory
        // builds one only the first time.
        viewModel = ViewModelProvider(this, VarlistViewModel.Factory(graph))[VarlistViewModel::class.java]
        onBackPressedDispatcher.addCallback(this, backKey)
        setContent {
            // Reading the Compose-backed state inside setContent subscribes the composition, so
            // every whole replacement of UiState redraws the screens and the theme.
            val state = viewModel.state
            VarlistTheme(state.appearance) {
                ScreenHost(state, rememberUiActions(viewModel))
            }
        }
        // The view model's openConversation and openCall wait for the start load themselves, so
        // calling this right after setContent is enough.
        openFromIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent return the newest one rather than the launching
        // intent.
        setIntent(intent)
        openFromIntent(intent)
    }

    private fun openFromIntent(intent: Intent?) {
        // Both extras are checked; each present one starts its own job, conversation before call.
        intent?.getStringExtra(EXTRA_CONVERSATION_ID)?.let { viewModel.openConversation(it) }
        intent?.getStringExtra(EXTRA_CALL_ID)?.let { viewModel.openCall(it) }
    }

    /** The back key does what each screen's back control does; HOME and first AUTH leave the app. */
    private val backKey = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val state = viewModel.state
            when (state.screen) {
                Screen.CONVERSATION -> viewModel.backFromConversation()
                Screen.MEMBERS, Screen.SETTINGS -> viewModel.backFromOverlay()
                Screen.INCOMING_CALL -> viewModel.rejectCall()
                Screen.IN_CALL -> viewModel.endCall()
                // A non-null profile means someone is already signed in, for example while adding
                // another account, so back returns HOME instead of closing the app.
                Screen.AUTH -> if (state.profile != null) viewModel.goHome() else leave()
                Screen.HOME -> leave()
                else -> viewModel.goHome()
            }
        }

        private fun leave() {
            // Disabling this callback lets the dispatcher's onBackPressed fall through to the
            // default back handling instead of calling handleOnBackPressed again. It is enabled
            // again so the next back press is caught.
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }

    companion object {
        const val EXTRA_CONVERSATION_ID = "conversationId"
        const val EXTRA_CALL_ID = "callId"
    }
}
