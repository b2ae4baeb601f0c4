/*
 * Renders a horizontally scrolling row of filter chips, one per registration type, with the
 * selected type's helper line under them. The caller owns the selection. A chip click only reports
 * that type's id through onSelect. The highlighted chip and the helper line change only when the
 * caller passes a new selectedId back in.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import io.zenvonor.varlist.identity.RegistrationType

/** Chips for picking a registration type, with the selected type's helper line below. */
@Composable
fun IdentifierKindChips(
    types: List<RegistrationType>,
    selectedId: String,
    onSelect: (String) -> Unit,
) {
    // If no type's id equals selectedId, or the matching type has no helper, this yields an empty
    // string rather than null.
    val helper = types.firstOrNull { it.id == selectedId }?.helper.orEmpty()
    Column(Modifier.fillMaxWidth()) {
        // Horizontal scrolling keeps a long list of chips reachable when it is wider than the
        // screen.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            types.forEach { t ->
                FilterChip(
                    selected = selectedId == t.id,
                    onClick = { onSelect(t.id) },
                    label = { Text(t.label) },
                )
            }
        }
        // The spacer and the helper line are laid out even when the helper text is empty.
        Spacer(Modifier.height(4.dp))
        HelperText(helper)
    }
}
