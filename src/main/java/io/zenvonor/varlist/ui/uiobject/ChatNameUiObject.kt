/*
 * Shows the title of the conversation in LocalConversationItem as one full-width line, formatted
 * together with its pin order. The node's look is resolved against the row title size and the
 * onBackground colour, and the size is then scaled by textScale.
 */
package io.zenvonor.varlist.ui.uiobject

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import io.zenvonor.varlist.appearance.ResolveLookColor
import io.zenvonor.varlist.appearance.ResolveLookSize
import io.zenvonor.varlist.appearance.ResolvedUiObject
import io.zenvonor.varlist.chat.FormatPinnedTitle
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.theme.Look

@Composable
fun ChatNameUiObject(node: ResolvedUiObject, state: UiState, actions: UiActions) {
    // With no conversation item in scope, the function returns and nothing is shown.
    val item = LocalConversationItem.current ?: return
    val look = Look.current
    val size = ResolveLookSize()
    val color = ResolveLookColor()
    val fontSp = size.resolve(node.look.fontSp, look.rowTitleSp)
    val textColor = color.resolve(node.look.textHex, MaterialTheme.colorScheme.onBackground)
    val title = FormatPinnedTitle().format(item.title, item.pinOrder)
    // With maxLines set to 1 and ellipsis overflow, a long title is cut short on its single line
    // and does not wrap.
    Text(text = title, modifier = Modifier.fillMaxWidth(), color = textColor, fontSize = (fontSp * look.textScale).sp, fontWeight = FontWeight.Medium, maxLines = 1, overflow = TextOverflow.Ellipsis)
}
