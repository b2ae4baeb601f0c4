/*
 * Builds one vertically centred row: a badge for the active display name, then an overflow menu
 * that puts the fixed profile and people actions ahead of the entry actions, in their state order.
 */
package io.zenvonor.varlist.ui.uiobject

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import io.zenvonor.varlist.appearance.ResolvedUiObject
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.component.IdentityBadge
import io.zenvonor.varlist.ui.component.MenuAction
import io.zenvonor.varlist.ui.component.OverflowMenu

/** The active account: its identity badge and a single overflow menu of
 *  profile, people and entry actions, all taken from [UiState].
 */
@Composable
fun AccountListUiObject(node: ResolvedUiObject, state: UiState, actions: UiActions) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IdentityBadge(state.activeDisplayName)
        // Each entry's click lambda is remembered per actions and entry pair, so it is reused
        // while both stay the same, and it passes only the entry id to onEntryAction.
        OverflowMenu(listOf(
            MenuAction(state.profileActionLabel, actions.onOpenProfile),
            MenuAction(state.peopleActionLabel, actions.onOpenPeople),
        ) + state.entryActions.map { entry ->
            MenuAction(entry.label, remember(actions, entry) { { actions.onEntryAction(entry.id) } })
        })
    }
}
