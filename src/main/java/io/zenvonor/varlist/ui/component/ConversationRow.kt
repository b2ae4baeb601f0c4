/*
 * Draws one clickable conversation entry as a row: an avatar built from the title, then a column
 * with the title, a subtitle from conversationRowSubtitle and a chip row, all sized from the
 * ambient Look values.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.zenvonor.varlist.chat.ConversationListItem
import io.zenvonor.varlist.ui.copy.conversationRowSubtitle
import io.zenvonor.varlist.ui.theme.Look

@Composable
fun ConversationRow(item: ConversationListItem, onClick: () -> Unit) {
    // Read once; row padding, avatar size and title size all come from it.
    val look = Look.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = look.rowPadHDp.dp, vertical = look.rowPadVDp.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NameAvatar(item.title, look.avatarDp.dp)
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives this column whatever width the avatar and 12dp spacer leave, so a long
        // title ellipsizes on one line instead of widening the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                item.title,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = (look.rowTitleSp * look.textScale).sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            HelperText(conversationRowSubtitle(item))
            // The chip list is always this one fixed label, with item.hasChildren passed beside
            // it.
            TopicChipRow(listOf("Topics"), item.hasChildren)
        }
    }
}
