/*
 * Shows, only when visible is true, a titled column with one checkbox row per topic, checked when
 * the topic's id is in selectedIds. A tap on a row sends that topic's id to onToggle. The caller
 * owns the selection set and must pass back an updated one for the checkmark to change.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.chat.ConversationListItem

@Composable
fun TopicSelectList(
    visible: Boolean,
    topics: List<ConversationListItem>,
    selectedIds: Set<String>,
    onToggle: (String) -> Unit,
) {
    // When visible is false nothing is emitted, so the section takes no space at all.
    if (visible) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            SectionTitle("Topics to join")
            // Each row's lambda is remembered with onToggle and topic as keys, so a row keeps the
            // same lambda across recompositions until either key changes.
            topics.forEach { topic ->
                TopicSelectRow(
                    title = topic.title,
                    checked = topic.id in selectedIds,
                    onToggle = remember(onToggle, topic) { { onToggle(topic.id) } },
                )
            }
        }
    }
}
