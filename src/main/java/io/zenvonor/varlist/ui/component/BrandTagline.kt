/*
 * Renders the tagline as uppercase monospace text under a 4 dp gap, sized by Look's monoSp times
 * textScale.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.zenvonor.varlist.ui.theme.Look

@Composable
fun BrandTagline(
    tagline: String,
    visible: Boolean,
) {
    // Returning before the spacer means that a hidden tagline, or one that is empty or only
    // whitespace, also adds no gap under the title.
    if (!visible || tagline.isBlank()) return
    val look = Look.current
    Spacer(Modifier.height(4.dp))
    Text(
        text = tagline.uppercase(),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = (look.monoSp * look.textScale).sp,
        fontFamily = FontFamily.Monospace,
    )
}
