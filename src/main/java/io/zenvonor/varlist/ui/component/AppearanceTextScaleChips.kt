/*
 * Shows a "Text size" title, then a horizontally scrolling row of filter chips with one chip per
 * option, then helper text. A chip shows as selected when its scale equals selectedScale, and a
 * click passes that option's scale to onSelect only while enabled is true.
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
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.settings.AppearanceTextScaleOption

/** Horizontal chips for choosing the in-app text scale. */
@Composable
fun AppearanceTextScaleChips(
    options: List<AppearanceTextScaleOption>,
    selectedScale: Float,
    enabled: Boolean,
    onSelect: (Float) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
        SectionTitle("Text size")
        Spacer(Modifier.height(8.dp))
        // horizontalScroll lets chips run past the screen width rather than wrapping or shrinking.
        Row(
            Modifier
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Selection compares Floats exactly, so an option scale of 1.15 never matches a
            // selectedScale computed as 1.1499999. Options with the same scale all show as
            // selected together.
            options.forEach { option ->
                FilterChip(
                    selected = option.scale == selectedScale,
                    onClick = { if (enabled) onSelect(option.scale) },
                    label = { Text(option.label) },
                    enabled = enabled
                )
            }
        }
        HelperText("Layout stays the same; only type scales.")
    }
}
