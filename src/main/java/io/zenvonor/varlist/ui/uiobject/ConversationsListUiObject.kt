package io.zenvonor.varlist.ui.uiobject

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.appearance.ResolvedUiObject
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.component.EmptyStateText
import io.zenvonor.varlist.ui.theme.Look

/**
 * The home conversations: the node's children are the row template, drawn once per item of
 * [UiState.homeItems] with that item provided as [LocalConversationItem]. With no items the
 * start page's empty hint shows instead.
 */
@Composable
fun ConversationsListUiObject(node: ResolvedUiObject, state: UiState, actions: UiActions) {
    Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        if (state.homeItems.isEmpty()) {
            Column(Modifier.padding(horizontal = Look.current.rowPadHDp.dp, vertical = 16.dp)) {
                EmptyStateText(state.emptyHint, true)
            }
        }
        state.homeItems.forEach { item ->
            CompositionLocalProvider(LocalConversationItem provides item) {
                node.childIds.forEach { childId -> UiObjectHost(childId, state, actions) }
            }
        }
    }
}
