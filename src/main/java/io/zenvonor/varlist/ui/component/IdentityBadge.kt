/*
 * Shows a monospace "Signed in as" line for the given name, padded and sized from the current Look
 * values.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.zenvonor.varlist.ui.theme.Look

/** Shows who is signed in. Renders nothing when blank. */
@Composable
fun IdentityBadge(name: String) {
    // Returning early for an empty or whitespace-only name means no text and no padding are laid
    // out.
    if (name.isBlank()) return
    // The font size is monoSp times textScale, so 12 and 1.5 give 18sp.
    val look = Look.current
    Text(
        "Signed in as $name",
        modifier = Modifier.padding(horizontal = look.rowPadHDp.dp, vertical = 6.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = (look.monoSp * look.textScale).sp,
        fontFamily = FontFamily.Monospace,
    )
}
