package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp

/** The app's mark: a rounded square in the primary colour holding a smaller one in onPrimary. */
@Composable
fun AppMark(size: Dp) {
    // Corners and the inner square scale with size, so the compact and full marks look alike.
    Box(
        modifier = Modifier
            .size(size)
            .clip(RoundedCornerShape(size * 0.28f))
            .background(MaterialTheme.colorScheme.primary),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(size * 0.36f)
                .clip(RoundedCornerShape(size * 0.1f))
                .background(MaterialTheme.colorScheme.onPrimary),
        )
    }
}
