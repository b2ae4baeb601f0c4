/*
 * Shows a scrollable page of the catalog's list type labels from UiState, beneath a header with
 * the active display name and a back action wired to actions.onGoHome.
 */
package io.zenvonor.varlist.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.component.EmptyStateText
import io.zenvonor.varlist.ui.component.ScreenHeader

@Composable
fun ListTypesScreen(state: UiState, actions: UiActions) {
    Column(Modifier.fillMaxSize()) {
        ScreenHeader(
            title = "Lists",
            identityName = state.activeDisplayName,
            onBack = actions.onGoHome,
        )
        // Because verticalScroll comes before padding, the 20dp padding sits inside the scrolled
        // content and scrolls with it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
        ) {
            // The flag is true only for an empty catalog, and in that case the loop below adds
            // nothing.
            EmptyStateText("No list types.", state.catalogListTypes.isEmpty())
            for (listType in state.catalogListTypes) {
                Text(listType.label)
                // A spacer follows every label, including the last, so the final item also gets an
                // 8dp trailing gap.
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}
