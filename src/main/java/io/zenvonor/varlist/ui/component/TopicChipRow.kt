package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A row of topic chips, one per label; emits nothing unless [visible]. */
@Composable
fun TopicChipRow(labels: List<String>, visible: Boolean) {
    if (!visible) return
    Row(
        modifier = Modifier.padding(top = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        labels.forEach { label -> TopicChip(label) }
    }
}
