/*
 * Shows a secondary-coloured body message only while visible is true; otherwise it emits nothing
 * and occupies no space.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun EmptyStateText(message: String, visible: Boolean) {
    if (!visible) return
    Text(
        text = message,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}
