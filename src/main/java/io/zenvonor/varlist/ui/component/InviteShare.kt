package io.zenvonor.varlist.ui.component

import android.content.Intent
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/** An "Invite" button that hands [inviteText] to the system share sheet as plain text. */
@Composable
fun InviteShare(inviteText: String, enabled: Boolean) {
    val context = LocalContext.current
    TextButton(
        onClick = {
            val send = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, inviteText)
            context.startActivity(Intent.createChooser(send, "Invite"))
        },
        enabled = enabled,
    ) { Text("Invite") }
}
