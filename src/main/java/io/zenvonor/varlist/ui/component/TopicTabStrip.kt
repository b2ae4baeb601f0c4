/*
 * Lays out one chip per conversation list item in a single scrolling row. The chip whose item id
 * equals selectedId is marked selected, and a tap reports that item's id through onSelect. The gap
 * between chips reuses the chip vertical padding value from Look.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.chat.ConversationListItem
import io.zenvonor.varlist.ui.theme.Look

/** One horizontally-scrollable row of topic chips; draws nothing when [items] is empty. */
@Composable
fun TopicTabStrip(
    items: List<ConversationListItem>,
    selectedId: String?,
    onSelect: (String) -> Unit,
) {
    // Returning before the Row means an empty list adds no padding or height to the layout.
    if (items.isEmpty()) return
    val look = Look.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = look.rowPadHDp.dp, vertical = look.topicChipPadVDp.dp),
        horizontalArrangement = Arrangement.spacedBy(look.topicChipPadVDp.dp),
        verticalAlignment = Alignment.Top,
    ) {
        for (item in items) {
            TopicTabChip(
                label = item.title,
                selected = item.id == selectedId,
                onClick = { onSelect(item.id) },
            )
        }
    }
}
