package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import io.zenvonor.varlist.ui.theme.ParseHexColor

/**
 * A single colour option in a swatch row. The swatch's fill is the
 * `hex` colour. When `selected`, the swatch shows a primary-coloured
 * ring as a "this is the current choice" cue. `onClick` is wired by
 * the caller.
 *
 * `ParseHexColor` runs against `surface` as the fallback paint so a
 * malformed hex still yields a colour for the swatch.
 */
@Composable
fun ColorSwatch(
    hex: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val fallback = MaterialTheme.colorScheme.surface
    val paint = ParseHexColor().parse(hex, fallback)
    // An unselected swatch still gets the 2dp border, only transparent, so both states share one
    // modifier chain.
    val ringColor = if (selected) {
        MaterialTheme.colorScheme.primary
    } else {
        Color.Transparent
    }
    // Clip comes before background and clickable, so the fill and the press ripple stay inside the
    // circle; the border is drawn after the fill, so the ring sits on top of it.
    Box(
        modifier = Modifier
            .size(36.dp)
            .clip(CircleShape)
            .background(paint)
            .border(width = 2.dp, color = ringColor, shape = CircleShape)
            .clickable(onClick = onClick),
    )
}
