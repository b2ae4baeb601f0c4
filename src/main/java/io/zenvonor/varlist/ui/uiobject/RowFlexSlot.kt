package io.zenvonor.varlist.ui.uiobject

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Row slot: when [flex] is true, fills the remaining row space (weight 1, fill = true);
 * when false, uses its content's intrinsic size.
 * [content] is placed in a [Box] (topStart).
 */
@Composable
internal fun RowScope.RowFlexSlot(
    flex: Boolean,
    content: @Composable () -> Unit,
) {
    if (flex) {
        // Space left after unweighted siblings are measured is split among weighted ones; content
        // is not stretched, since minimum constraints are not passed down.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = false,
        ) {
            content()
        }
    } else {
        // Without weight, this Box is measured before the flex slots.
        Box(
            propagateMinConstraints = false,
            contentAlignment = Alignment.TopStart,
            modifier = Modifier,
        ) {
            content()
        }
    }
}
