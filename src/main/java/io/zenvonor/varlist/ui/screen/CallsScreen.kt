package io.zenvonor.varlist.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.component.EmptyStateText
import io.zenvonor.varlist.ui.component.HelperText
import io.zenvonor.varlist.ui.component.ScreenHeader
import io.zenvonor.varlist.ui.format.formatUpdatedAt

/**
 * Call history of the active account: for each call its conversation, direction, last state and
 * start time, in the order state holds them.
 */
@Composable
fun CallsScreen(state: UiState, actions: UiActions) {
    Column(modifier = Modifier.fillMaxSize()) {
        ScreenHeader(title = "Calls", identityName = state.activeDisplayName, onBack = actions.onGoHome)
        // Only this inner column scrolls, so the header above stays fixed.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
        ) {
            EmptyStateText("No calls yet.", state.callHistory.isEmpty())
            state.callHistory.forEach { call ->
                // The title is the conversation's as listed on home; a conversation not listed
                // there (archived or deleted) shows as "Call".
                val title = state.homeItems.firstOrNull { it.id == call.conversationId }?.title ?: "Call"
                val direction = if (call.direction == "out") "Outgoing" else "Incoming"
                Spacer(Modifier.height(8.dp))
                Text(title)
                HelperText("$direction · ${call.state} · ${formatUpdatedAt(call.startedAt)}")
            }
        }
    }
}
