package io.zenvonor.varlist.ui.conversation

import androidx.compose.runtime.Composable
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState

/** Composable renderer keyed by [ConversationBodyKind]. */
typealias ConversationBodyRenderer = @Composable (state: UiState, actions: UiActions) -> Unit
