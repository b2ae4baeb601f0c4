package io.zenvonor.varlist.ui.conversation

import androidx.compose.runtime.Composable
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState

/** The CHAT body: messages and the composer. */
@Composable
fun ConversationBodyChat(state: UiState, actions: UiActions) {
    ChatBody(state, actions)
}
