/*
 * Renders a section where the user picks a member scope and, when SELECT is chosen, picks topics.
 * It keeps no state, so the caller must pass back the new scope and selectedTopicIds after each
 * onScope or onToggleTopic call.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.chat.ConversationListItem
import io.zenvonor.varlist.chat.MemberScope

@Composable
fun MembershipScopePanel(
    visible: Boolean,
    scope: MemberScope,
    topics: List<ConversationListItem>,
    selectedTopicIds: Set<String>,
    onScope: (MemberScope) -> Unit,
    onToggleTopic: (conversationId: String) -> Unit,
) {
    // Returning early emits nothing, so the section takes no space while hidden.
    if (!visible) return
    Column(Modifier.fillMaxWidth()) {
        SectionTitle("When adding someone")
        Spacer(Modifier.height(8.dp))
        MemberScopeChips(selected = scope, onSelect = onScope)
        // The topic list is shown only while SELECT is chosen.
        TopicSelectList(
            visible = scope == MemberScope.SELECT,
            topics = topics,
            selectedIds = selectedTopicIds,
            onToggle = onToggleTopic,
        )
    }
}
