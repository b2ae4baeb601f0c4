/*
 * Draws one full-width row with a title and a button whose filled or outlined style shows whether
 * the row is active.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PlacementRow(title: String, active: Boolean, onSelect: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the title the width the button leaves, pushing the button to the end.
        Text(title, modifier = Modifier.weight(1f))
        // Both styles call onSelect, so an active row still fires it when clicked.
        if (active) Button(onClick = onSelect) { Text("Selected") } else
            OutlinedButton(onClick = onSelect) { Text("Select") }
    }
}
