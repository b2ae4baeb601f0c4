package io.zenvonor.varlist.ui.uiobject

import androidx.compose.runtime.Composable
import io.zenvonor.varlist.appearance.ResolvedUiObject
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState

/**
 * "empty" — a placeholder that renders nothing.
 */
@Composable
fun EmptyUiObject(node: ResolvedUiObject, state: UiState, actions: UiActions) = Unit
