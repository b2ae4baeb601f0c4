/*
 * Draws the conversation body by asking the registry for the renderer that matches the state's
 * body kind, then calling it with the same state and actions.
 */
package io.zenvonor.varlist.ui.conversation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState

/**
 * Renders the body selected for the current conversation.
 */
@Composable
fun ConversationBodyHost(
    state: UiState,
    actions: UiActions,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The registry throws for a kind with no renderer, so every enum entry must be mapped
        // there.
        ConversationBodyRegistry.renderer(state.bodyKind)(state, actions)
    }
}
