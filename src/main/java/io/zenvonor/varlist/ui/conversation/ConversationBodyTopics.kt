/*
 * Lists the open conversation's topics in one scrolling column and passes a topic's id to
 * onOpenConversation when its row is tapped.
 */
package io.zenvonor.varlist.ui.conversation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.component.ConversationRow
import io.zenvonor.varlist.ui.component.EmptyStateText

/** The TOPICS body: the conversation's topics as rows; tapping one opens it. */
@Composable
fun ConversationBodyTopics(state: UiState, actions: UiActions) {
    // All rows are composed at once inside a scrolling column, not a lazy list.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // EmptyStateText is given whether topicChildren is empty.
        EmptyStateText("No topics yet.", state.topicChildren.isEmpty())
        // Rows follow the order state holds the topics in.
        state.topicChildren.forEach { topic ->
            ConversationRow(topic) { actions.onOpenConversation(topic.id) }
        }
    }
}
