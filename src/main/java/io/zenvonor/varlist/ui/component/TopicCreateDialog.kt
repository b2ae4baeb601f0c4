package io.zenvonor.varlist.ui.component

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * Dialog asking for a new topic's name. Emits nothing while hidden; the draft lives with the
 * caller, so it survives closing and reopening.
 */
@Composable
fun TopicCreateDialog(
    visible: Boolean,
    draft: String,
    onDraftChange: (String) -> Unit,
    onDismiss: () -> Unit,
    onCreate: () -> Unit,
) {
    if (!visible) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("New topic") },
        text = {
            OutlinedTextField(
                value = draft,
                onValueChange = onDraftChange,
                label = { Text("Topic name") },
                singleLine = true,
            )
        },
        // A blank name cannot be created.
        confirmButton = {
            TextButton(onClick = onCreate, enabled = draft.isNotBlank()) { Text("Create") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        },
    )
}
