/*
 * Renders one UI object by id, dispatching its resolved node to the renderer for its kind.
 */
package io.zenvonor.varlist.ui.uiobject

import androidx.compose.runtime.Composable
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState

@Composable
internal fun UiObjectHost(objectId: String, state: UiState, actions: UiActions) {
    // An id missing from the state renders nothing.
    val node = state.uiObjectsById[objectId] ?: return
    UiObjectRegistry.renderer(node.kind)(node, state, actions)
}
