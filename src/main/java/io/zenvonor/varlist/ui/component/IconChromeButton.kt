/*
 * Draws a clickable icon inside a square whose side is the current Look's iconButtonDp, framed by
 * a 1dp outline-colored border with 10dp rounded corners and filled with the theme's
 * surface-variant colors.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.ui.theme.Look

/** Outlined icon button whose size comes from the current [Look]. */
@Composable
fun IconChromeButton(
    imageVector: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
) {
    // iconButtonDp is a plain number turned into dp here, so a value of 40 gives a 40×40 dp
    // button.
    val look = Look.current
    // The border comes after size in the modifier chain, so it is drawn around the already-sized
    // square rather than changing its size.
    IconButton(
        onClick = onClick,
        modifier =
            Modifier
                .size(look.iconButtonDp.dp)
                .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(10.dp)),
        colors =
            IconButtonDefaults.iconButtonColors(
                containerColor = MaterialTheme.colorScheme.surfaceVariant,
                contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
            ),
    ) {
        // The caller's description is passed through unchanged and is what accessibility services
        // announce for the icon.
        Icon(imageVector = imageVector, contentDescription = contentDescription)
    }
}
