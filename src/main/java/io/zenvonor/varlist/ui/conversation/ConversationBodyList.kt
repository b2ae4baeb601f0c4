package io.zenvonor.varlist.ui.conversation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.component.EmptyStateText
import io.zenvonor.varlist.ui.component.ListItemCard
import io.zenvonor.varlist.ui.theme.Look

/**
 * The LIST body: one editable card per item of the conversation's list type, and a button that
 * adds an empty item.
 */
@Composable
fun ConversationBodyList(state: UiState, actions: UiActions) {
    // Without a resolved list type there is no schema to draw the items with.
    val type = state.openListType ?: return
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = Look.current.rowPadHDp.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        EmptyStateText("No items yet.", state.listRows.isEmpty())
        state.listRows.forEach { row ->
            ListItemCard(row = row, type = type, enabled = !state.busy, onSave = actions.onSaveListItem)
        }
        Button(onClick = actions.onAddListItem, enabled = !state.busy) { Text(type.newLabel) }
    }
}
