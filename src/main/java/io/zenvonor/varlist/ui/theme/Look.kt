/*
 * Reads the nearest appearance provided through LocalLook, so composables can get it as
 * Look.current.
 */
package io.zenvonor.varlist.ui.theme

import androidx.compose.runtime.Composable
import io.zenvonor.varlist.settings.ConversationAppearance

object Look {
    val current: ConversationAppearance
        @Composable get() = LocalLook.current
}
