/*
 * Wraps caller content in a full-width Column that is drawn as a rounded, bordered card. Corner
 * radius, border shape and inner padding come from the current Look unless a radius is passed. The
 * modifier chain is applied after the caller's modifier, so the caller's modifiers wrap the card
 * from outside.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.ui.theme.Look

/** Surface card. `surface` background, 1dp `outline` border,
 *  rounded [radiusDp] (or the look's large radius when null),
 *  `rowPadVDp` inner padding. Column: caller content. */
@Composable
fun SurfaceCard(
    modifier: Modifier = Modifier,
    radiusDp: Float? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    val look = Look.current
    // Only null falls back to the large radius; an explicit 0f is kept and gives square corners.
    val radius = radiusDp ?: look.radiusLargeDp
    // The one shape is shared by clip and border so the background edge and outline line up
    // exactly.
    val shape = RoundedCornerShape(radius.dp)
    // Modifier order matters: clip comes before background so the fill is rounded, and padding
    // comes last so content sits inside the border, not under it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(MaterialTheme.colorScheme.surface)
            .border(1.dp, MaterialTheme.colorScheme.outline, shape)
            .padding(look.rowPadVDp.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content,
    )
}
