/*
 * Renders a conversation row's subtitle, built by conversationRowSubtitle from the item provided
 * through LocalConversationItem. Its color and font size come from the node's look and the current
 * theme.
 */
package io.zenvonor.varlist.ui.uiobject

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import io.zenvonor.varlist.appearance.ResolveLookColor
import io.zenvonor.varlist.appearance.ResolveLookSize
import io.zenvonor.varlist.appearance.ResolvedUiObject
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.copy.conversationRowSubtitle
import io.zenvonor.varlist.ui.theme.Look

@Composable
fun LastMessageUiObject(node: ResolvedUiObject, state: UiState, actions: UiActions) {
    // With no conversation item provided, the function returns before emitting Text, so nothing is
    // drawn.
    val item = LocalConversationItem.current ?: return
    val look = Look.current
    val size = ResolveLookSize()
    val color = ResolveLookColor()
    val text = conversationRowSubtitle(item)
    // The font size is the resolved size multiplied by look.textScale, so a resolved 12 with a
    // scale of 1.5 gives 18.sp.
    Text(
        text = text,
        color = color.resolve(node.look.textHex, MaterialTheme.colorScheme.onSurfaceVariant),
        fontSize = (size.resolve(node.look.fontSp, look.monoSp) * look.textScale).sp,
    )
}
