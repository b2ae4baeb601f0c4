/*
 * Wraps Column content in a full-width box anchored top-start, optionally stretching it to claim
 * part of the column's leftover height.
 */
package io.zenvonor.varlist.ui.uiobject

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun ColumnScope.FlexSlot(flex: Boolean, content: @Composable () -> Unit) {
    if (flex) {
        // Weight 1 splits leftover height evenly with other weighted siblings.
        Box(modifier = Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.TopStart) { content() }
    } else {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) { content() }
    }
}
