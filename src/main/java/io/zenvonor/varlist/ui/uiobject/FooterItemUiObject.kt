/*
 * Draws a footer entry as centered, clickable text filling its slot; selection against the active
 * view object picks the fallback color, and per-node look values override color and size.
 */
package io.zenvonor.varlist.ui.uiobject

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

import io.zenvonor.varlist.appearance.ResolveLookColor
import io.zenvonor.varlist.appearance.ResolveLookSize
import io.zenvonor.varlist.appearance.ResolvedUiObject
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.format.PickTopicTabColor
import io.zenvonor.varlist.ui.theme.Look

@Composable
fun FooterItemUiObject(node: ResolvedUiObject, state: UiState, actions: UiActions) {
    val look = Look.current
    val size = ResolveLookSize()
    // Selection compares the target with the state's active view object by equality, so only an
    // exact match marks the entry selected.
    val selected = node.target == state.activeViewObject
    val fallback = PickTopicTabColor().pick(selected, MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.onSurfaceVariant)
    // A null target is sent to onOpenViewObject as an empty string.
    Box(
        modifier = Modifier.fillMaxSize().clickable { actions.onOpenViewObject((node.target ?: "")) },
        contentAlignment = Alignment.Center,
    ) {
        // The resolved font size is multiplied by the look's textScale before conversion to sp.
        Text(
            text = node.label,
            color = ResolveLookColor().resolve(node.look.textHex, fallback),
            fontSize = (size.resolve(node.look.fontSp, look.labelSp) * look.textScale).sp,
        )
    }
}
