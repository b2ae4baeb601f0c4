/*
 * Renders the appearance settings for one conversation: a title and note, a mode selector, three
 * colour preset rows, a text scale group, two size groups and a reset button. The panel keeps no
 * state of its own. It reads every current value from the passed appearance and reports each pick
 * through the matching callback, so a choice only shows once the caller supplies an updated
 * appearance. The one enabled flag goes to every interactive control.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import io.zenvonor.varlist.settings.AppearanceColorPreset
import io.zenvonor.varlist.settings.AppearanceMode
import io.zenvonor.varlist.settings.AppearanceSizeOption
import io.zenvonor.varlist.settings.AppearanceTextScaleOption
import io.zenvonor.varlist.settings.ConversationAppearance

/**
 * Each option list is paired with the appearance field it is checked against and with the callback
 * for that field; for example, backgroundPresets goes with backgroundHex and onBackground.
 */
@Composable
fun AppearanceSettingsPanel(
    appearance: ConversationAppearance,
    backgroundPresets: List<AppearanceColorPreset>,
    textPresets: List<AppearanceColorPreset>,
    primaryPresets: List<AppearanceColorPreset>,
    textScaleOptions: List<AppearanceTextScaleOption>,
    chatSizeOptions: List<AppearanceSizeOption>,
    topicSizeOptions: List<AppearanceSizeOption>,
    enabled: Boolean,
    onMode: (AppearanceMode) -> Unit,
    onBackground: (String) -> Unit,
    onText: (String) -> Unit,
    onPrimary: (String) -> Unit,
    onTextScale: (Float) -> Unit,
    onChatSize: (Float) -> Unit,
    onTopicSize: (Float) -> Unit,
    onReset: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionTitle("Look and feel")
        HelperText("Saved for this chat on this phone. The whole look is rows in the local store.")
        Spacer(Modifier.height(12.dp))
        AppearanceModeChips(appearance.mode, enabled, onMode)
        Spacer(Modifier.height(16.dp))
        // The three colour rows share one composable and differ only in their label, presets,
        // current hex string and String callback.
        AppearanceColorPresetRow("Background", backgroundPresets, appearance.backgroundHex, enabled, onBackground)
        Spacer(Modifier.height(16.dp))
        AppearanceColorPresetRow("Text colour", textPresets, appearance.textHex, enabled, onText)
        Spacer(Modifier.height(16.dp))
        AppearanceColorPresetRow("Accent", primaryPresets, appearance.primaryHex, enabled, onPrimary)
        Spacer(Modifier.height(16.dp))
        AppearanceTextScaleChips(textScaleOptions, appearance.textScale, enabled, onTextScale)
        Spacer(Modifier.height(16.dp))
        // Chat and topic sizes read separate Float fields, chatTextSp and topicSp, and report
        // through separate callbacks, so changing one leaves the other as it is.
        AppearanceSizeChips("Chat size", "Bubble body only. Layout stays the same.", chatSizeOptions, appearance.chatTextSp, enabled, onChatSize)
        Spacer(Modifier.height(16.dp))
        AppearanceSizeChips("Topic size", "Topic chips and topic labels.", topicSizeOptions, appearance.topicSp, enabled, onTopicSize)
        Spacer(Modifier.height(12.dp))
        // Reset only calls onReset; the panel clears nothing itself.
        OutlinedButton(onClick = onReset, enabled = enabled) {
            Text("Reset look and feel")
        }
    }
}
