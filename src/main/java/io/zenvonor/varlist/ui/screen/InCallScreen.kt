/*
 * Shows an active call with the active display name, the call status and an End call button. Both
 * the header's back action and the button call actions.onEndCall, so backing out of this screen
 * ends the call rather than only closing the view.
 */
package io.zenvonor.varlist.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.component.ScreenHeader

@Composable
fun InCallScreen(state: UiState, actions: UiActions) {
    Column(
        modifier = Modifier.fillMaxSize().padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The back action is wired to onEndCall, so leaving the screen this way hangs up.
        ScreenHeader("Call", state.activeDisplayName, onBack = actions.onEndCall)
        Spacer(Modifier.height(16.dp))
        Text(state.callStatus)
        Spacer(Modifier.height(16.dp))
        // Disabled while state.busy is true, so it cannot send a second end request while one is
        // in progress.
        Button(onClick = actions.onEndCall, enabled = !state.busy) { Text("End call") }
    }
}
