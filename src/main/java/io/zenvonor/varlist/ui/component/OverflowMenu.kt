/*
 * A "more" button sets a local expanded flag, and the dropdown shows one item per action's label.
 * There is no enabled parameter, so the button opens the menu on every tap, and any disabling has
 * to come from the actions themselves.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * A "more" button that opens a menu of [actions] in list order. Picking one closes the menu
 * before running its onClick.
 */
@Composable
fun OverflowMenu(actions: List<MenuAction>) {
    // Kept across recompositions by remember and local to each call site; it starts false.
    var expanded by remember { mutableStateOf(false) }
    Box {
        IconChromeButton(Icons.Default.MoreVert, "More") { expanded = true }
        // Dismissing the menu clears the flag without running any action.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // An empty actions list still opens a menu, just with no items.
            actions.forEach { action ->
                DropdownMenuItem(
                    text = { Text(action.label) },
                    onClick = {
                        expanded = false
                        action.onClick()
                    },
                )
            }
        }
    }
}
