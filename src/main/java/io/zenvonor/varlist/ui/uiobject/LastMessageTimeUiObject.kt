/*
 * Shows the conversation item's time label as one monospace line. The item comes from
 * LocalConversationItem rather than from the node, so the label appears only under a provider that
 * supplies an item.
 */
package io.zenvonor.varlist.ui.uiobject

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import io.zenvonor.varlist.appearance.ResolveLookColor
import io.zenvonor.varlist.appearance.ResolveLookSize
import io.zenvonor.varlist.appearance.ResolvedUiObject
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.theme.Look

@Composable
fun LastMessageTimeUiObject(node: ResolvedUiObject, state: UiState, actions: UiActions) {
    val item = LocalConversationItem.current
    // Returning early draws nothing when the item is missing or its label is blank.
    if (item == null || item.timeLabel.isBlank()) return
    val look = Look.current
    val resolver = ResolveLookSize()
    val colorResolver = ResolveLookColor()

    // Font size is the look's size, or the theme mono size if the look sets none, times textScale;
    // 12 with a textScale of 1.5 gives 18 sp.
    Text(
        text = item.timeLabel,
        color = colorResolver.resolve(node.look.textHex, MaterialTheme.colorScheme.onSurfaceVariant),
        fontSize = resolver.resolve(node.look.fontSp, look.monoSp).times(look.textScale).sp,
        fontFamily = FontFamily.Monospace,
        maxLines = 1,
    )
}
