package io.zenvonor.varlist.ui.component

import androidx.compose.runtime.Composable

/**
 * "You" marker for a row that represents the current user.
 * Shows nothing unless [visible].
 */
@Composable
fun SelfMarker(visible: Boolean) {
    // Returning early emits nothing, so a hidden marker takes no layout space.
    if (!visible) return
    HelperText("You")
}
