/*
 * Wraps content in a Material theme built from one appearance. It also publishes that appearance
 * through LocalLook, so content can use Look.current to read fields that Material has no role for.
 * The color scheme and typography are rebuilt on every recomposition.
 */
package io.zenvonor.varlist.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import io.zenvonor.varlist.settings.ConversationAppearance

@Composable
fun VarlistTheme(
    appearance: ConversationAppearance,
    content: @Composable () -> Unit,
) {
    // remember keeps one instance of each builder across recompositions.
    val buildColorScheme = remember { BuildColorScheme() }
    val buildTypography = remember { BuildTypography() }

    CompositionLocalProvider(LocalLook provides appearance) {
        MaterialTheme(
            colorScheme = buildColorScheme.build(appearance),
            typography = buildTypography.build(appearance.textScale),
            content = content,
        )
    }
}
