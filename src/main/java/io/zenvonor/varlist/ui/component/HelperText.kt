/*
 * Shows helper text in the secondary colour with no visibility check, at the same monoSp ×
 * textScale size as HeaderSubtitle but in the default font family.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import io.zenvonor.varlist.ui.theme.Look

@Composable
fun HelperText(text: String) {
    val look = Look.current
    Text(
        text = text,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = (look.monoSp * look.textScale).sp,
    )
}
