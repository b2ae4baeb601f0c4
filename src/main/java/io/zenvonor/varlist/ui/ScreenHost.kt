package io.zenvonor.varlist.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.zenvonor.varlist.ui.component.BusyBar
import io.zenvonor.varlist.ui.component.ErrorBanner

/**
 * Renders [UiState.screen] through [ScreenRegistry], the single dispatch point for screens,
 * under the busy bar and the last error.
 */
@Composable
fun ScreenHost(state: UiState, actions: UiActions) {
    // Throws if state.screen has no registered renderer.
    val renderer = ScreenRegistry.renderer(state.screen)
    Surface(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            BusyBar(state.busy)
            ErrorBanner(state.error)
            Box(Modifier.fillMaxWidth().weight(1f)) { renderer(state, actions) }
        }
    }
}
