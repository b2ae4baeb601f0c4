/*
 * Renders a conversation screen from a UiState snapshot and forwards user input to the UiActions
 * callbacks. The messages sit in a lazy list that fills the spare height, with a row of three
 * action buttons and the composer below it. The busy flag disables all three buttons and is also
 * passed to the composer. A photo is picked through an activity-result launcher registered during
 * composition.
 */
package io.zenvonor.varlist.ui.conversation

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.component.EmptyStateText
import io.zenvonor.varlist.ui.component.MessageComposer
import io.zenvonor.varlist.ui.theme.Look

/**
 * The Conversation view's body: the message list above a row of single-message
 * action buttons and the composer. [actions] carries the reply, poll, photo and
 * send callbacks.
 */
@Composable
fun ChatBody(state: UiState, actions: UiActions) {
    val look = Look.current
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The hint is visible only while there are no messages.
        EmptyStateText(message = state.emptyChatHint, visible = state.messages.isEmpty())
        // weight(1f) gives the list all the height left over after the button row and composer,
        // which keeps those controls at the bottom.
        LazyColumn(
            modifier = Modifier.weight(1f).padding(horizontal = look.rowPadHDp.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // Keying rows by message id keeps each row's state tied to its message when the list
            // changes, so ids must be unique.
            items(
                state.messages,
                key = { message -> message.id },
            ) { message ->
                ChatBodyItem(message = message, state = state)
            }
        }
        // Photo message: the picked image's URI is sent as a string.
        val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) actions.onSendPhoto(uri.toString())
        }
        Row {
            TextButton(onClick = actions.onReply, enabled = !state.busy) { ReplyButtonText() }
            TextButton(onClick = actions.onSendPoll, enabled = !state.busy) { SendPollButtonText() }
            TextButton(onClick = { photoPicker.launch("image/*") }, enabled = !state.busy) { PhotoButtonText() }
        }
        // The arguments are positional, so their order must match MessageComposer's parameters.
        MessageComposer(state.draft, !state.busy, actions.onDraftChange, actions.onSend)
    }
}
