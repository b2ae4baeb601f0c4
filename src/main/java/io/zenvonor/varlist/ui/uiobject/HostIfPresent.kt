package io.zenvonor.varlist.ui.uiobject

import androidx.compose.runtime.Composable

import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState

/**
 * HostIfPresent(objectId) — hosts `UiObjectHost(objectId)` when `objectId` is
 * non-null, otherwise draws nothing.
 */
@Composable
fun HostIfPresent(objectId: String?, state: UiState, actions: UiActions) {
    // A null id skips the call entirely, so UiObjectHost is never given a null id.
    if (objectId != null) {
        UiObjectHost(objectId = objectId, state = state, actions = actions)
    }
}
