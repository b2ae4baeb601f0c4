/*
 * Renders one list row as an editable card, with a single-line text field for each field in the
 * row type's schema, an update timestamp and a Save button. Typed text collects in a local map of
 * edits. Save passes the row id and that whole map to the caller, which stores it.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.lists.ListRow
import io.zenvonor.varlist.lists.ListTypeDefinition
import io.zenvonor.varlist.ui.format.formatUpdatedAt

@Composable
fun ListItemCard(
    row: ListRow,
    type: ListTypeDefinition,
    enabled: Boolean,
    onSave: (String, Map<String, String>) -> Unit,
) {
    // Local edits reset whenever the row identity or its stored values change.
    var edits by remember(row.id, row.values) { mutableStateOf(row.values) }
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.surface)
                .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Fields follow the type's schema, not the keys in row.values. A key with no stored value
        // shows as empty text, and stored keys outside the schema stay in edits unchanged.
        type.itemSchema.forEach { field ->
            val value = edits[field.key].orEmpty()
            OutlinedTextField(
                value = value,
                onValueChange = { text -> edits = edits + (field.key to text) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(field.label) },
                singleLine = true,
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weight makes the timestamp take the leftover width, which pushes the button to
            // the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                HelperText("Updated ${formatUpdatedAt(row.updatedAt)}")
            }
            // Save stays disabled while the caller passes enabled=false or while edits equal the
            // stored values, so reverting a change disables it again.
            Button(onClick = { onSave(row.id, edits) }, enabled = enabled && edits != row.values) {
                Text("Save")
            }
        }
    }
}
