/*
 * Gives every registry renderer one composable shape that takes a resolved node, the UI state and
 * the actions.
 */
package io.zenvonor.varlist.ui.uiobject

import androidx.compose.runtime.Composable
import io.zenvonor.varlist.appearance.ResolvedUiObject
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState

internal typealias UiObjectRenderer = @Composable (ResolvedUiObject, UiState, UiActions) -> Unit
