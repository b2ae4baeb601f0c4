/*
 * Shows a search screen that keeps the typed query locally and passes it to actions.onSearch only
 * when the button is pressed. Results come back through state.searchHits, and each hit opens its
 * conversation by id.
 */
package io.zenvonor.varlist.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.component.ScreenHeader

@Composable
fun SearchScreen(state: UiState, actions: UiActions) {
    // remember seeds the query from state.searchQuery only on first composition, so later changes
    // to state.searchQuery do not overwrite what the user has typed.
    var query by remember { mutableStateOf(state.searchQuery) }
    Column(Modifier.fillMaxSize()) {
        ScreenHeader("Search", state.activeDisplayName, onBack = actions.onGoHome)
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
        ) {
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Query") },
                singleLine = true,
            )
            Spacer(Modifier.height(8.dp))
            // The button is disabled while state.busy is true, so no second search starts during a
            // running one. A blank query is still passed on unchanged.
            Button(onClick = { actions.onSearch(query) }, enabled = !state.busy) {
                Text("Search")
            }
            // With an empty hit list nothing is drawn below the button. The spacer before each hit
            // separates it from the button or the previous hit.
            for (hit in state.searchHits) {
                Spacer(Modifier.height(8.dp))
                TextButton(onClick = { actions.onOpenConversation(hit.conversationId) }) {
                    Text("${hit.title}  ${hit.snippet}")
                }
            }
        }
    }
}
