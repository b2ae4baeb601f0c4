/*
 * Draws one rounded, bordered, clickable text chip for a topic, with text, fill and border colors
 * that switch between accent and muted theme colors based on the selected flag. The corner radius,
 * padding and sizes come from the current Look, and the font size is the topic size multiplied by
 * the text scale.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.zenvonor.varlist.ui.format.PickTopicTabColor
import io.zenvonor.varlist.ui.theme.Look

@Composable
fun TopicTabChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val look = Look.current
    val pick = PickTopicTabColor()
    val shape = RoundedCornerShape(look.topicChipRadiusDp.dp)
    val accent = MaterialTheme.colorScheme.primary
    val muted = MaterialTheme.colorScheme.onSurfaceVariant
    val fg = pick.pick(selected, accent, muted)
    // Selected chips get a faint accent fill; the rest use the surface variant.
    val bg = pick.pick(selected, accent.copy(alpha = 0.12f), MaterialTheme.colorScheme.surfaceVariant)
    val border = pick.pick(selected, accent, MaterialTheme.colorScheme.outline)
    // Modifier order matters here: clip comes before background so the fill stays inside the
    // rounded shape, and clickable comes before padding so the whole padded area responds to taps.
    Text(
        text = label,
        color = fg,
        fontSize = (look.topicSp * look.textScale).sp,
        modifier = Modifier
            .clip(shape)
            .background(bg)
            .border(1.dp, border, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = look.topicChipPadHDp.dp, vertical = look.topicChipPadVDp.dp),
    )
}
