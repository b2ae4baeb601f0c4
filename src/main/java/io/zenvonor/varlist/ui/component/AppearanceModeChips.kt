/*
 * Shows a titled row of two filter chips for choosing light or dark appearance, with a helper note
 * below. No state is held here. The chip matching `selected` is highlighted, and a tap reports its
 * mode through onSelect. The highlight only moves once the caller passes the new mode back as
 * `selected`.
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
import io.zenvonor.varlist.settings.AppearanceMode

/**
 * **User light / dark** control: always affects this device and the current chat only.
 */
@Composable
fun AppearanceModeChips(
    selected: AppearanceMode,
    enabled: Boolean,
    onSelect: (AppearanceMode) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionTitle("Light / dark")
        Spacer(modifier = Modifier.height(8.dp))
        // The row scrolls sideways instead of clipping a chip when the width is too narrow for
        // both labels.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // If `selected` is any value other than LIGHT or DARK, neither chip is highlighted.
            // The enabled check in onClick means onSelect fires only while enabled is true.
            FilterChip(
                selected = selected == AppearanceMode.LIGHT,
                onClick = { if (enabled) onSelect(AppearanceMode.LIGHT) },
                label = { Text("Light") },
                enabled = enabled,
            )
            FilterChip(
                selected = selected == AppearanceMode.DARK,
                onClick = { if (enabled) onSelect(AppearanceMode.DARK) },
                label = { Text("Dark") },
                enabled = enabled,
            )
        }
        // The note sits directly under the chips, with no spacer between them.
        HelperText(
            "Only on this phone. Applies to this chat.",
        )
    }
}
