/*
 * Shows the brand title as semibold text, with size and colour taken from the node's look
 * overrides and theme defaults.
 */
package io.zenvonor.varlist.ui.uiobject

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import io.zenvonor.varlist.appearance.ResolveLookColor
import io.zenvonor.varlist.appearance.ResolveLookSize
import io.zenvonor.varlist.appearance.ResolvedUiObject
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.theme.Look

@Composable
fun AppNameUiObject(node: ResolvedUiObject, state: UiState, actions: UiActions) {
    val look = Look.current
    val size = ResolveLookSize()
    val color = ResolveLookColor()
    // The current Look's compact brand title size is the default handed to resolve alongside the
    // node's own size.
    val fontSp = size.resolve(node.look.fontSp, look.brandTitleCompactSp)
    val textColor = color.resolve(node.look.textHex, MaterialTheme.colorScheme.onBackground)
    // The resolved size is multiplied by look.textScale before conversion, so 20 at scale 1.5
    // gives 30sp.
    Text(text = state.brandTitle, color = textColor, fontSize = (fontSp * look.textScale).sp, fontWeight = FontWeight.SemiBold)
}
