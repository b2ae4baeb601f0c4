/*
 * Draws a title node's label as semibold text, with color and font size resolved from the node's
 * look and the current Look, and the size multiplied by the Look's text scale.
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
internal fun TitleUiObject(node: ResolvedUiObject, state: UiState, actions: UiActions) {
    val l = Look.current
    val size = ResolveLookSize()
    val color = ResolveLookColor()
    // Size example: if the size resolved from fontSp and titleSp comes to 20 and textScale is 1.2,
    // the text is drawn at 24 sp.
    Text(
        node.label,
        color = color.resolve(node.look.textHex, MaterialTheme.colorScheme.onBackground),
        fontSize = (size.resolve(node.look.fontSp, l.titleSp) * l.textScale).sp,
        fontWeight = FontWeight.SemiBold,
    )
}
