/*
 * Holds the appearance provided to the composition, or ConversationAppearance.appFallback() when
 * none is provided.
 */
package io.zenvonor.varlist.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import io.zenvonor.varlist.settings.ConversationAppearance

val LocalLook = staticCompositionLocalOf { ConversationAppearance.appFallback() }
