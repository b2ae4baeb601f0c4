/*
 * Shows a title, a horizontally scrolling row of tappable preset color swatches and a label for
 * the current color. The row holds no selection of its own: taps go out through onSelect, and only
 * a new selectedHex from the caller changes the highlight and the label.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.settings.AppearanceColorPreset

/**
 * Titled horizontal row of preset color swatches, followed by the label of the selected preset.
 */
@Composable
fun AppearanceColorPresetRow(
    title: String,
    presets: List<AppearanceColorPreset>,
    selectedHex: String,
    enabled: Boolean,
    onSelect: (String) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        SectionTitle(title)
        Spacer(modifier = Modifier.height(8.dp))
        // The scroll state is remembered across recompositions, so a preset list wider than the
        // screen keeps its scroll position.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Hex matching ignores case, so selectedHex "#ff0000" highlights a preset whose value
            // is "#FF0000". When enabled is false, the click lambda drops the tap.
            presets.forEach { preset ->
                ColorSwatch(
                    hex = preset.value,
                    selected = preset.value.equals(selectedHex, ignoreCase = true),
                    onClick = { if (enabled) onSelect(preset.value) },
                )
            }
        }
        // Falls back to the raw hex when no preset matches the selection
        val selectedLabel = presets.firstOrNull { it.value.equals(selectedHex, ignoreCase = true) }?.label
        // If two presets share a value, the first one's label is shown.
        HelperText(text = selectedLabel ?: selectedHex)
    }
}
