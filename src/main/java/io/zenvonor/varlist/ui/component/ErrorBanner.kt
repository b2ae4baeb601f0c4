/*
 * Shows an error message as full-width body text in the error colour, padded 20dp sideways and
 * 12dp vertically.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ErrorBanner(message: String?) {
    // A null message emits nothing and reserves no space, but an empty string still renders a
    // padded blank row.
    if (message == null) return

    Text(
        text = message,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 12.dp),
        color = MaterialTheme.colorScheme.error,
        style = MaterialTheme.typography.bodyMedium,
    )
}
