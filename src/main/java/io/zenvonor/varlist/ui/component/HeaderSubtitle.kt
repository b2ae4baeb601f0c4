/*
 * Shows an optional monospace subtitle sized from the shared Look values, skipping null, empty or
 * whitespace-only text.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import io.zenvonor.varlist.ui.theme.Look

@Composable
fun HeaderSubtitle(text: String?) {
    if (text.isNullOrBlank()) return
    val look = Look.current
    // Font size is monoSp times textScale, so 12 × 1.5 gives 18sp.
    Text(
        text = text,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = (look.monoSp * look.textScale).sp,
        fontFamily = FontFamily.Monospace,
    )
}
