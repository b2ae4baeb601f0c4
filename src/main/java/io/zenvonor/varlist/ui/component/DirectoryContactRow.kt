package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import io.zenvonor.varlist.directory.DirectoryContact
import io.zenvonor.varlist.directory.ReportReason

/**
 * One row on the Directory screen: a contact's display name and identifier label.
 * Contacts not yet on Varlist get an invite-share affordance beside the row.
 * Below it, one "Block" button per report reason hands that reason's id to [onBlock].
 */
@Composable
fun DirectoryContactRow(
    contact: DirectoryContact,
    reasons: List<ReportReason>,
    enabled: Boolean,
    onBlock: (reasonId: String) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f gives the name and label whatever width is left, which pushes any invite
            // affordance to the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(contact.displayName)
                HelperText(contact.identifierLabel)
            }
            if (!contact.onVarlist) {
                // The same enabled flag turns invite sharing and blocking on or off together.
                InviteShare(inviteText = contact.inviteText, enabled = enabled)
            }
        }
        Row(verticalAlignment = Alignment.Top) {
            // An empty reasons list shows no Block buttons. Each button passes its own reason's id
            // to onBlock, never its label.
            reasons.forEach { reason ->
                TextButton(
                    onClick = { onBlock(reason.id) },
                    enabled = enabled,
                ) { Text("Block · ${reason.label}") }
            }
        }
    }
}
