package io.zenvonor.varlist.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.component.EmptyStateText
import io.zenvonor.varlist.ui.component.ScreenHeader

/**
 * Updates: nothing in the app feeds this screen yet, so it shows its header, the way back and a
 * hint.
 */
@Composable
fun UpdatesScreen(state: UiState, actions: UiActions) {
    Column(modifier = Modifier.fillMaxSize()) {
        ScreenHeader(title = "Updates", identityName = state.activeDisplayName, onBack = actions.onGoHome)
        Column(modifier = Modifier.padding(20.dp)) {
            EmptyStateText("No updates yet.", true)
        }
    }
}
