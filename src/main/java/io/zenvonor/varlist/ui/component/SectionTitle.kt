/*
 * Renders a section heading as one Text that uppercases the given string and sizes it from the
 * current Look, so headings follow the theme's text scale.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import io.zenvonor.varlist.ui.theme.Look

/** Small monospace all-caps section title. */
@Composable
fun SectionTitle(text: String) {
    val look = Look.current
    // The font size is the Look's label size times its text scale, so labelSp 12 at textScale 1.5
    // gives 18sp; letter spacing stays fixed at 1sp and does not scale.
    Text(
        text = text.uppercase(),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = (look.labelSp * look.textScale).sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.Monospace,
        letterSpacing = 1.sp,
    )
}
