package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.chat.MemberDisplayItem
import io.zenvonor.varlist.ui.copy.memberRoleLabel

/**
 * One member of the open conversation: photo or avatar, name and role. Other members get a role
 * toggle (admin / member) and Remove; the user's own row has no buttons.
 */
@Composable
fun MemberRow(
    member: MemberDisplayItem,
    editable: Boolean,
    onRemove: (String) -> Unit,
    onSetRole: (String, String) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProfileAvatar(photoRef = member.photoRef, name = member.displayName, size = 36.dp)
        Spacer(Modifier.width(12.dp))
        // The name column takes the width the buttons leave.
        Column(modifier = Modifier.weight(1f)) {
            Text(member.displayName)
            HelperText(memberRoleLabel(member))
        }
        if (!member.isSelf) {
            // Members can be made admin; admins and owners can be made members again.
            val nextRole = if (member.role == "member") "admin" else "member"
            TextButton(onClick = { onSetRole(member.userId, nextRole) }, enabled = editable) {
                Text(if (nextRole == "admin") "Make admin" else "Make member")
            }
            TextButton(onClick = { onRemove(member.userId) }, enabled = editable) { Text("Remove") }
        }
    }
}
