/*
 * Draws a topic label as a rounded pill, with shape, padding and font size all read from the
 * current Look. Background and padding are applied directly to the Text, so it needs no wrapper
 * layout.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.zenvonor.varlist.ui.theme.Look

/** Topic chip. Small pill, `surfaceVariant` background,
 *  `onSurfaceVariant` text, topic font size. */
@Composable
fun TopicChip(label: String) {
    val look = Look.current
    // The pill is clipped before the background is drawn, and the padding is applied after it, so
    // the colour fills the padded area around the text. The font size is topicSp times textScale,
    // for example 11 × 2 = 22sp.
    Text(
        text = label,
        modifier = Modifier
            .clip(RoundedCornerShape(look.topicChipRadiusDp.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .padding(horizontal = look.topicChipPadHDp.dp, vertical = look.topicChipPadVDp.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = (look.topicSp * look.textScale).sp,
    )
}
