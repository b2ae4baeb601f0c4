package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import io.zenvonor.varlist.identity.LocalUserEntity

/**
 * One row in a "pick a contact to add" list. Shows the contact's
 * display name and an Add button that fires `onAdd(contact.id)`. The
 * button is enabled only when `enabled` is true.
 */
@Composable
fun ContactAddRow(
    contact: LocalUserEntity,
    enabled: Boolean,
    onAdd: (String) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The name takes all the width the button leaves, so a long name wraps instead of pushing
        // Add off the row.
        Text(
            text = contact.displayName,
            modifier = Modifier.weight(1f),
        )
        // A disabled Button ignores taps, so onAdd never fires while enabled is false; only the
        // contact's id is passed up.
        Button(
            onClick = { onAdd(contact.id) },
            enabled = enabled,
        ) { Text("Add") }
    }
}
