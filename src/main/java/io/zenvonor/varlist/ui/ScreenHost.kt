package io.zenvonor.varlist.ui

import androidx.compose.runtime.Composable

/**
 * Renders [UiState.screen] through [ScreenRegistry], the single dispatch point for screens.
 */
@Composable
fun ScreenHost(state: UiState, actions: UiActions) {
    // Throws if state.screen has no registered renderer.
    val renderer = ScreenRegistry.renderer(state.screen)
    renderer(state, actions)
}
