/*
 * Renders a titled, sideways-scrolling row of filter chips, one per size option, and reports the
 * tapped option's Float value through onSelect. The component keeps no state of its own: the
 * highlighted chip comes only from comparing each option's value with selected, so the highlight
 * moves only after the caller passes the new value back in.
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
import io.zenvonor.varlist.settings.AppearanceSizeOption

/** Titled horizontal chips for choosing one size value, with a helper line below. */
@Composable
fun AppearanceSizeChips(
    title: String,
    helper: String,
    options: List<AppearanceSizeOption>,
    selected: Float,
    enabled: Boolean,
    onSelect: (Float) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
        SectionTitle(title)
        Spacer(Modifier.height(8.dp))
        // The row scrolls horizontally, so a long option list stays on one line instead of
        // wrapping.
        Row(
            Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // As with the text scale, a chip is selected only on exact Float equality.
            options.forEach { option ->
                FilterChip(
                    selected = option.value == selected,
                    onClick = { if (enabled) onSelect(option.value) },
                    label = { Text(option.label) },
                    enabled = enabled,
                )
            }
        }
        // The helper line sits below the chips.
        HelperText(helper)
    }
}
