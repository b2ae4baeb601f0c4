package io.zenvonor.varlist.ui.component

import androidx.compose.runtime.Composable

/**
 * Shown on a topic's member list instead of the scope panel: people added here join this topic
 * only. Emits nothing unless [show].
 */
@Composable
fun TopicOnlyNote(show: Boolean) {
    if (!show) return
    HelperText("This is a topic. People you add here join this topic only.")
}
