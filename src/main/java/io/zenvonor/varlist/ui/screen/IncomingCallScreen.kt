/*
 * Shows a ringing call with Accept and Reject buttons. Accept does not call onAcceptCall directly.
 * It first requests RECORD_AUDIO through an activity-result launcher, and only a granted result
 * leads to onAcceptCall. Reject and the header's back action both call onRejectCall, so leaving
 * the screen declines the call.
 */
package io.zenvonor.varlist.ui.screen

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
fun IncomingCallScreen(state: UiState, actions: UiActions) {
    // Accepting needs the microphone; a refusal leaves the call ringing.
    val microphone = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) actions.onAcceptCall()
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The back action is wired to onRejectCall, so dismissing the screen declines the call.
        ScreenHeader("Incoming call", state.activeDisplayName, onBack = actions.onRejectCall)
        Spacer(Modifier.height(16.dp))
        Text(state.callStatus)
        Spacer(Modifier.height(16.dp))
        // If the permission was already granted, the request returns granted without a dialog and
        // the call is accepted at once.
        Button(onClick = { microphone.launch(Manifest.permission.RECORD_AUDIO) }, enabled = !state.busy) { Text("Accept") }
        Spacer(Modifier.height(8.dp))
        // Like Accept, this button is disabled while state.busy is true.
        Button(onClick = actions.onRejectCall, enabled = !state.busy) { Text("Reject") }
    }
}
