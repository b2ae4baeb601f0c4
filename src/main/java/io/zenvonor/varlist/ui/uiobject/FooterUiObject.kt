/*
 * Builds a full-width footer bar whose height and background come from the node's look, with the
 * theme footer height and the Material surface color as fallbacks. Each listed child is drawn
 * through UiObjectHost inside its own centered box, which receives the same state and actions
 * unchanged.
 */
package io.zenvonor.varlist.ui.uiobject

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import io.zenvonor.varlist.appearance.ResolveLookColor
import io.zenvonor.varlist.appearance.ResolveLookSize
import io.zenvonor.varlist.appearance.ResolvedUiObject
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.theme.Look

/**
 * FooterUiObject — a horizontal row of evenly-weighted child slots, one per
 * entry in `node.childIds`, sized by the theme's footer height unless the
 * node's look sets its own size.
 */
@Composable
fun FooterUiObject(node: ResolvedUiObject, state: UiState, actions: UiActions) {
    val look = Look.current
    val resolver = ResolveLookSize()
    val colorResolver = ResolveLookColor()
    // The modifier does not depend on the children, so an empty childIds list still gives a bar at
    // the resolved height and color.
    val modifier = Modifier
        .fillMaxWidth()
        .height(resolver.resolve(node.look.sizeDp, look.footerHeightDp).dp)
        .background(
            colorResolver.resolve(node.look.backgroundHex, MaterialTheme.colorScheme.surface),
        )

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Children appear left to right in childIds order. Because every box has weight(1f), the
        // width is split equally, so three children each get a third.
        node.childIds.forEach { childId ->
            Box(
                modifier = Modifier.weight(1f).fillMaxHeight(),
                contentAlignment = Alignment.Center,
            ) {
                UiObjectHost(objectId = childId, state = state, actions = actions)
            }
        }
    }
}
