/*
 * Shows a button labelled with the selected country's dial label; tapping it opens a dropdown
 * listing every entry in countries, and choosing one closes the menu and passes that entry's iso
 * to onSelect. Only the menu's open flag is held here, while the selection comes from the caller,
 * so the button text changes only once a new selectedIso is passed back in.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import io.zenvonor.varlist.identity.CountryDialOption
import io.zenvonor.varlist.ui.format.SelectedCountryLabel

/**
 * Country picker for a phone number: [label] above a button showing the selected country's dial
 * label, which opens the list of countries. Picking one reports its ISO code.
 */
@Composable
fun CountryDialDropdown(
    countries: List<CountryDialOption>,
    selectedIso: String,
    label: String,
    onSelect: (String) -> Unit,
) {
    // The menu starts closed, and the remembered flag keeps its value across recompositions.
    var expanded by remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxWidth()) {
        HelperText(label)
        // The Box anchors the DropdownMenu to the button, so the menu opens at the button's
        // position.
        Box {
            OutlinedButton(onClick = { expanded = true }, modifier = Modifier.fillMaxWidth()) {
                // A new SelectedCountryLabel is built on each recomposition to look up the label
                // for selectedIso within countries.
                Text(SelectedCountryLabel().label(countries, selectedIso))
            }
            // A dismiss request, such as a tap outside the menu or the back button, only clears
            // the flag and reports no selection.
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                countries.forEach { country ->
                    DropdownMenuItem(
                        text = { Text(country.label) },
                        onClick = {
                            expanded = false
                            onSelect(country.iso)
                        },
                    )
                }
            }
        }
    }
}
