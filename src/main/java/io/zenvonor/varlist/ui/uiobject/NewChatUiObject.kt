/*
 * Shows a title input that uses the node's label as its placeholder, with a new-conversation menu
 * inside the row. Picking an option sends the typed title to actions.onNewConversation and then
 * clears the field.
 */
package io.zenvonor.varlist.ui.uiobject

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import io.zenvonor.varlist.appearance.ResolvedUiObject
import io.zenvonor.varlist.ui.NewConversationOption
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.component.NamedInputRow
import io.zenvonor.varlist.ui.component.NewConversationMenu

@Composable
fun NewChatUiObject(node: ResolvedUiObject, state: UiState, actions: UiActions) {
    var title by remember { mutableStateOf("") }
    NamedInputRow(
        value = title,
        placeholder = node.label,
        onValueChange = { title = it },
    ) {
        // The menu is disabled while busy. The lambda is remembered per actions, but it reads
        // title through its state holder, so it sees the current text.
        NewConversationMenu(
            options = state.newOptions,
            enabled = !state.busy,
            onCreate = remember(actions) {
                { option: NewConversationOption ->
                    actions.onNewConversation(option, title)
                    // The field is cleared after the call, so the action gets the title first.
                    title = ""
                }
            },
        )
    }
}
