/*
 * Draws one full-width row with a checkbox and a title, and a tap on either the row or the
 * checkbox calls onToggle. The row keeps no state of its own, because checked comes from the
 * caller.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun TopicSelectRow(
    title: String,
    checked: Boolean,
    onToggle: () -> Unit,
) {
    // Padding is applied after clickable, so the 4dp vertical margin is inside the tap area.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable(onClick = onToggle)
                .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The new checked value given to onCheckedChange is dropped, and both tap paths only call
        // onToggle, so the caller decides the next state.
        Checkbox(
            checked = checked,
            onCheckedChange = remember(onToggle) { { _ -> onToggle() } },
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(title)
    }
}
