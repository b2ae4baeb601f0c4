/*
 * Draws one clickable conversation row from a resolved UI node and the item provided through
 * LocalConversationItem. Row padding is resolved from the node's look together with the
 * conversation appearance, and each child id goes back through UiObjectHost, so nested objects
 * fill the text column.
 */
package io.zenvonor.varlist.ui.uiobject

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.appearance.ResolveLookSize
import io.zenvonor.varlist.appearance.ResolvedUiObject
import io.zenvonor.varlist.settings.ConversationAppearance
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.component.NameAvatar
import io.zenvonor.varlist.ui.theme.Look

/** A conversation row: avatar plus a column of the node's children. Renders nothing without a current item. */
@Composable
fun ConversationUiObject(node: ResolvedUiObject, state: UiState, actions: UiActions) {
    // With no item provided, the composable returns before any layout, so nothing is drawn and no
    // click handler exists.
    val item = LocalConversationItem.current ?: return
    val look: ConversationAppearance = Look.current
    val size = ResolveLookSize()
    Row(
        Modifier
            .fillMaxWidth()
            .clickable { actions.onOpenConversation(item.id) }
            .padding(
                horizontal = size.resolve(node.look.padHDp, look.rowPadHDp).dp,
                vertical = size.resolve(node.look.padVDp, look.rowPadVDp).dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NameAvatar(item.title, look.avatarDp.dp)
        Spacer(Modifier.width(12.dp))
        // Weight 1f gives the column whatever width remains after the avatar and the 12dp spacer.
        Column(
            Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // Children are stacked top to bottom in childIds order; an empty list leaves only the
            // avatar.
            node.childIds.forEach { childId -> UiObjectHost(childId, state, actions) }
        }
    }
}
