/*
 * Renders the archived chats from UiState under a header whose back action goes home. Each thread
 * gets an Unarchive button that calls actions.onUnarchive with that thread's id.
 */
package io.zenvonor.varlist.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.component.EmptyStateText
import io.zenvonor.varlist.ui.component.ScreenHeader

@Composable
fun ArchiveScreen(state: UiState, actions: UiActions) {
    Column(modifier = Modifier.fillMaxSize()) {
        ScreenHeader(title = "Archived", identityName = state.activeDisplayName, onBack = actions.onGoHome)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
        ) {
            // Passes emptiness as the visible flag rather than wrapping the call in an if.
            EmptyStateText(message = "No archived chats.", visible = state.archivedItems.isEmpty())
            // Each thread gets an 8dp gap, its title and its own button.
            state.archivedItems.forEach { thread ->
                Spacer(modifier = Modifier.height(8.dp))
                Text(thread.title)
                // Disabled while state.busy is true, so onUnarchive is not called during that
                // time.
                Button(
                    onClick = { actions.onUnarchive(thread.id) },
                    enabled = !state.busy,
                ) {
                    Text("Unarchive")
                }
            }
        }
    }
}
