package io.zenvonor.varlist.ui.screen

import androidx.compose.runtime.Composable
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.uiobject.UiObjectHost

/**
 * Home: the server-declared main page, rendered through [UiObjectHost].
 */
@Composable
fun HomeScreen(state: UiState, actions: UiActions) {
    // All content comes from the page id in state; nothing is laid out here.
    UiObjectHost(state.mainPageId, state, actions)
}
