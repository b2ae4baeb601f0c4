/*
 * Builds the open conversation's settings screen from UiState and routes each control to a
 * UiActions callback. Only the nickname keeps a local draft. Appearance, placement, pin, archive
 * and mute are drawn straight from state, so they change on screen only once that state is
 * updated. Back goes through onBackFromOverlay, and the header also carries the conversation's
 * title.
 */
package io.zenvonor.varlist.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.component.AppearanceSettingsPanel
import io.zenvonor.varlist.ui.component.HelperText
import io.zenvonor.varlist.ui.component.PlacementRow
import io.zenvonor.varlist.ui.component.ScreenHeader
import io.zenvonor.varlist.ui.component.SectionTitle
import io.zenvonor.varlist.ui.format.ArchiveButtonLabel
import io.zenvonor.varlist.ui.format.PinButtonLabel

/**
 * Settings of the open conversation: look and feel, placement under a parent, nickname, pin,
 * archive, mute, mark unread and delete. Every control is disabled while state.busy is set.
 */
@Composable
fun ConversationSettingsScreen(state: UiState, actions: UiActions) {
    // Keyed on the stored nickname, so a save (or another conversation) replaces unsaved edits.
    var nickname by remember(state.nickname) { mutableStateOf(state.nickname) }
    // appearanceDefaults may be null; it is read once, so every orEmpty below sees the same value.
    val defaults = state.appearanceDefaults
    Column(modifier = Modifier.fillMaxSize()) {
        // Unlike the app-wide screens, the header is also given the open conversation's title.
        ScreenHeader("Settings", state.activeDisplayName, state.openConversationTitle, actions.onBackFromOverlay)
        // Only this inner column scrolls, so the header above stays fixed.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
        ) {
            // Without loaded defaults the panel has no presets or size options to offer.
            AppearanceSettingsPanel(
                appearance = state.appearance,
                backgroundPresets = defaults?.backgroundPresets.orEmpty(),
                textPresets = defaults?.textPresets.orEmpty(),
                primaryPresets = defaults?.primaryPresets.orEmpty(),
                textScaleOptions = defaults?.textScales.orEmpty(),
                chatSizeOptions = defaults?.chatSizes.orEmpty(),
                topicSizeOptions = defaults?.topicSizes.orEmpty(),
                enabled = !state.busy,
                onMode = actions.onAppearanceMode,
                onBackground = actions.onAppearanceBackground,
                onText = actions.onAppearanceText,
                onPrimary = actions.onAppearancePrimary,
                onTextScale = actions.onAppearanceTextScale,
                onChatSize = actions.onAppearanceChatSize,
                onTopicSize = actions.onAppearanceTopicSize,
                onReset = actions.onResetAppearance,
            )

            Spacer(Modifier.height(24.dp))
            SectionTitle("Show under")
            // The text says the placement applies only on this phone.
            HelperText("Where this chat appears on your home screen. Only on this phone.")
            // The main level is the blank parent; the row whose id is the current parent shows as
            // selected.
            PlacementRow("Main level", state.placementParentId == null) { actions.onSetPlacement("") }
            // Selection compares ids. With placementParentId "p1", only the option whose id is
            // "p1" is marked; with null, only Main level is marked. Main level sends an empty id,
            // while its own selected test checks for null.
            state.placementOptions.forEach { parent ->
                PlacementRow(parent.title, parent.id == state.placementParentId) { actions.onSetPlacement(parent.id) }
            }

            Spacer(Modifier.height(24.dp))
            SectionTitle("Nickname")
            // Typing changes only the local draft; nothing is sent until Save nickname.
            OutlinedTextField(
                value = nickname,
                onValueChange = { nickname = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Nickname") },
                singleLine = true,
            )
            Spacer(Modifier.height(8.dp))
            // The draft is sent as typed, blank or with spaces included; nothing here trims or
            // checks it.
            Button(onClick = { actions.onSaveNickname(nickname) }, enabled = !state.busy) { Text("Save nickname") }

            Spacer(Modifier.height(24.dp))
            SectionTitle("Chat")
            // Each label names what a tap does, so a pinned chat reads Unpin.
            OutlinedButton(onClick = actions.onTogglePin, enabled = !state.busy) {
                // The text comes from state.openPinned, so it flips only after state reports the
                // new pin.
                Text(PinButtonLabel().label(state.openPinned))
            }
            OutlinedButton(onClick = actions.onToggleArchive, enabled = !state.busy) {
                // Likewise, ArchiveButtonLabel reads state.openArchived.
                Text(ArchiveButtonLabel().label(state.openArchived))
            }
            // Shown whatever the chat's current read state is.
            OutlinedButton(onClick = actions.onMarkUnread, enabled = !state.busy) { Text("Mark as unread") }

            Spacer(Modifier.height(24.dp))
            SectionTitle("Mute")
            // One button per configured duration; Unmute shows only while the chat is muted.
            state.muteDurations.forEach { duration ->
                OutlinedButton(onClick = { actions.onMute(duration.id) }, enabled = !state.busy) {
                    // Each button's text and the id it sends come from the configured duration.
                    Text(duration.label)
                }
            }
            // The duration buttons stay visible while muted, so a muted chat can be muted again
            // for another duration.
            if (state.openMuted) {
                Button(onClick = actions.onClearMute, enabled = !state.busy) { Text("Unmute") }
            }

            Spacer(Modifier.height(24.dp))
            SectionTitle("Delete")
            HelperText("Removes this chat and its messages from this phone.")
            // A tap calls onDeleteConversation at once, with no typed confirmation, unlike account
            // deletion.
            Button(
                onClick = actions.onDeleteConversation,
                enabled = !state.busy,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
            ) { Text("Delete conversation") }
        }
    }
}
