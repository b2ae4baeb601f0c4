/*
 * Draws the app mark at a size resolved from the node's sizeDp together with the current look's
 * brandMarkCompactDp.
 */
package io.zenvonor.varlist.ui.uiobject

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.appearance.ResolveLookSize
import io.zenvonor.varlist.appearance.ResolvedUiObject
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.component.AppMark
import io.zenvonor.varlist.ui.theme.Look

@Composable
fun LogoUiObject(node: ResolvedUiObject, state: UiState, actions: UiActions) {
    // The resolved number is used as density-independent pixels when it is passed to AppMark.
    val dp = ResolveLookSize().resolve(node.look.sizeDp, Look.current.brandMarkCompactDp)
    AppMark(size = dp.dp)
}
