/*
 * Lays out a resolved node's children from left to right in a full-width, vertically centred row,
 * padded by the look's horizontal and vertical values, with 0 as the default. Each child is looked
 * up by id in the state and rendered through UiObjectHost inside a RowFlexSlot that says whether
 * its look has flex set.
 */
package io.zenvonor.varlist.ui.uiobject

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import io.zenvonor.varlist.appearance.ResolveLookSize
import io.zenvonor.varlist.appearance.ResolvedUiObject
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState

@Composable
fun RowUiObject(node: ResolvedUiObject, state: UiState, actions: UiActions) {
    val look = node.look
    val size = ResolveLookSize()
    Row(
        Modifier.fillMaxWidth().padding(
            horizontal = size.resolve(look.padHDp, 0f).dp,
            vertical = size.resolve(look.padVDp, 0f).dp
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A child id that has no entry in uiObjectsById, or that has no look, counts as non-flex,
        // both here and in isFlex below.
        val anyFlex = node.childIds.any { state.uiObjectsById[it]?.look?.flex == true }
        node.childIds.forEachIndexed { idx, cid ->
            // With no flex child, a weighted spacer before the last child pushes it to the end.
            if (!anyFlex && idx == node.childIds.lastIndex && idx > 0) {
                // For example, non-flex children A, B and C give A, B, spacer, C. A lone child
                // gets no spacer because idx > 0 fails.
                Spacer(Modifier.weight(1f))
            }
            val isFlex = state.uiObjectsById[cid]?.look?.flex == true
            RowFlexSlot(isFlex) { UiObjectHost(cid, state, actions) }
        }
    }
}
