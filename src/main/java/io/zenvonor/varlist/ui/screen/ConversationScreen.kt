/*
 * Builds the open-conversation screen from UiState and sends every user event to a UiActions
 * callback. The only local state is whether the create-topic dialog shows. The voice-call menu
 * entry first asks Android for the RECORD_AUDIO permission, and onStartCall runs only from the
 * permission result.
 */
package io.zenvonor.varlist.ui.screen

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.component.MenuAction
import io.zenvonor.varlist.ui.component.OverflowMenu
import io.zenvonor.varlist.ui.component.ScreenHeader
import io.zenvonor.varlist.ui.component.TopicCreateDialog
import io.zenvonor.varlist.ui.component.TopicTabStrip
import io.zenvonor.varlist.ui.conversation.ConversationBodyHost
import io.zenvonor.varlist.ui.theme.Look

/**
 * Open conversation: header with the overflow menu, the topic tab strip,
 * the conversation body, and the create-topic dialog.
 */
@Composable
fun ConversationScreen(state: UiState, actions: UiActions) {
    // remember keeps this flag across recompositions. "Add topic" sets it, and both dismiss and
    // create clear it; the draft text itself lives in state.topicDraft.
    var topicDialogVisible by remember { mutableStateOf(false) }
    // A call starts only once the microphone is granted; a refusal starts nothing.
    val microphone = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) actions.onStartCall()
    }
    // Stacks the header, tab strip, spacer and body from the top, aligned to the start edge.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // ifBlank { null } passes an empty or whitespace-only peerActivity as no subtitle, so ""
        // or "  " becomes null while any other text passes unchanged. The Search entry starts with
        // an empty query "".
        ScreenHeader(
            title = state.openConversationTitle,
            identityName = state.activeDisplayName,
            subtitle = state.peerActivity.ifBlank { null },
            onBack = actions.onBackFromConversation,
        ) {
            // One overflow menu for everything that isn't always-visible —
            // topics, members, call, search, settings.
            OverflowMenu(
                listOf(
                    MenuAction("Add topic") { topicDialogVisible = true },
                    MenuAction("Members", actions.onOpenMembers),
                    MenuAction("Voice call") { microphone.launch(Manifest.permission.RECORD_AUDIO) },
                    MenuAction("Search") { actions.onSearch("") },
                    MenuAction("Settings", actions.onOpenSettings),
                ),
            )
        }
        // The selected tab is the one matching openConversationId, and choosing a tab goes through
        // onOpenConversation.
        TopicTabStrip(
            items = state.topicTabs,
            selectedId = state.openConversationId,
            onSelect = actions.onOpenConversation,
        )
        // A spacer under the strip, sized by the theme's row padding.
        Spacer(Modifier.height(Look.current.rowPadVDp.dp))
        // The body takes the remaining height.
        ConversationBodyHost(state, actions, modifier = Modifier.weight(1f))
    }
    // onCreate closes the dialog before calling onCreateTopic. That call takes no argument, so the
    // topic text reaches it only through earlier onTopicDraftChange updates.
    TopicCreateDialog(
        visible = topicDialogVisible,
        draft = state.topicDraft,
        onDraftChange = actions.onTopicDraftChange,
        onDismiss = { topicDialogVisible = false },
        onCreate = {
            topicDialogVisible = false
            actions.onCreateTopic()
        },
    )
}
