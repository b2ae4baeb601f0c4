/*
 * Shows a "+" button whose tap, only while enabled, sets a local expanded flag that opens a
 * dropdown of the given options. Each item clears the flag before passing its option to onCreate,
 * so the caller never has to close the menu itself. Dismissing the menu only clears the flag and
 * reports nothing.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import io.zenvonor.varlist.ui.NewConversationOption

/**
 * A "+" button that lists the new-conversation options with their subtitles; picking one
 * closes the menu and reports the option.
 */
@Composable
fun NewConversationMenu(
    options: List<NewConversationOption>,
    enabled: Boolean,
    onCreate: (NewConversationOption) -> Unit,
) {
    // Held per call site and kept across recompositions by remember; the menu starts closed.
    var expanded by remember { mutableStateOf(false) }
    // The Box gives the dropdown the button's position to open from.
    Box {
        // While disabled the button does not open the menu.
        IconChromeButton(Icons.Default.Add, "New conversation") { if (enabled) expanded = true }
        // A tap outside or the back key clears the flag without calling onCreate.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Items follow the order of options; an empty list opens a menu with no items.
            options.forEach { option ->
                DropdownMenuItem(
                    text = {
                        Column {
                            Text(option.label)
                            // The subtitle sits under the label inside the same item, so tapping
                            // either picks the option.
                            HelperText(option.subtitle)
                        }
                    },
                    onClick = {
                        expanded = false
                        onCreate(option)
                    },
                )
            }
        }
    }
}
