package io.zenvonor.varlist.ui.conversation

import androidx.compose.runtime.Composable
import io.zenvonor.varlist.chat.MessageEntity
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.component.MessageBubble

/** One message in the chat list, drawn as a bubble on the side of its sender. */
@Composable
fun ChatBodyItem(message: MessageEntity, state: UiState) {
    MessageBubble(message, state.selfUserId)
}
