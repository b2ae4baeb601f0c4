package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.ui.theme.Look

/**
 * The draft field and Send button under a chat. Stateless: the draft lives with the caller, and
 * Send only reports the tap.
 */
@Composable
fun MessageComposer(
    draft: String,
    enabled: Boolean,
    onDraftChange: (String) -> Unit,
    onSend: () -> Unit,
) {
    val look = Look.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = look.rowPadHDp.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The field takes the width Send leaves.
        OutlinedTextField(
            value = draft,
            onValueChange = onDraftChange,
            modifier = Modifier.weight(1f),
            placeholder = { Text("Message") },
            enabled = enabled,
        )
        Spacer(Modifier.width(8.dp))
        Button(onClick = onSend, enabled = enabled) { Text("Send") }
    }
}
