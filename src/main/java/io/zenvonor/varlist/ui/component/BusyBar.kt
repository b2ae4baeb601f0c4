/*
 * Shows a full-width indeterminate progress bar while visible is true.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Small in-flight progress bar (indeterminate). */
@Composable
fun BusyBar(visible: Boolean) {
    // Early return emits nothing, so a hidden bar takes no space.
    if (!visible) return
    LinearProgressIndicator(Modifier.fillMaxWidth())
}
