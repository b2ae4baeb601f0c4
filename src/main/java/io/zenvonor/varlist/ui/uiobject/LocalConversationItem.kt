package io.zenvonor.varlist.ui.uiobject

import androidx.compose.runtime.staticCompositionLocalOf
import io.zenvonor.varlist.chat.ConversationListItem

/** The conversation item a row presents; null when none is provided. */
val LocalConversationItem = staticCompositionLocalOf<ConversationListItem?> { null }
