package io.zenvonor.varlist.ui

import androidx.compose.runtime.Composable

/** Signature shared by all screen renderers. */
typealias ScreenRenderer = @Composable (UiState, UiActions) -> Unit
