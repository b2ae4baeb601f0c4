/*
 * Draws a resolved node as a vertical column that is full-size when its look is flex and
 * full-width otherwise, with the look's background and padding. It then renders each child id, in
 * order, through UiObjectHost inside a FlexSlot whose flex comes from that child's own look.
 */
package io.zenvonor.varlist.ui.uiobject

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import io.zenvonor.varlist.appearance.ResolveLookColor
import io.zenvonor.varlist.appearance.ResolveLookSize
import io.zenvonor.varlist.appearance.ResolvedUiObject
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState

@Composable
fun ColumnUiObject(node: ResolvedUiObject, state: UiState, actions: UiActions) {
    val appearance = node.look
    val sizing = ResolveLookSize()
    val color = ResolveLookColor()
    // A flex look takes all available space, while other looks stretch only across.
    val fill: Modifier = if (appearance.flex) Modifier.fillMaxSize() else Modifier.fillMaxWidth()
    // Background comes before padding in the chain, so the colour also covers the padding band.
    val sized = fill
        .background(color.resolve(appearance.backgroundHex, MaterialTheme.colorScheme.background))
        .padding(
            horizontal = sizing.resolve(appearance.padHDp, 0f).dp,
            vertical = sizing.resolve(appearance.padVDp, 0f).dp,
        )
    Column(modifier = sized, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        for (childId in node.childIds) {
            val child = state.uiObjectsById[childId]
            // An id missing from uiObjectsById yields null, so flex is false, yet UiObjectHost
            // still receives that id.
            FlexSlot(flex = child?.look?.flex == true) {
                UiObjectHost(childId, state, actions)
            }
        }
    }
}
