package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.identity.LocalProfile

/**
 * One local profile in the developer switcher: avatar, name, a "You" marker on the active one,
 * and a button that reports the profile's userId.
 */
@Composable
fun ProfileSwitchRow(
    profile: LocalProfile,
    selected: Boolean,
    enabled: Boolean,
    onSelect: (String) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProfileAvatar(photoRef = profile.photoRef, name = profile.displayName, size = 36.dp)
        Spacer(Modifier.width(12.dp))
        // The name takes the width the button leaves.
        Column(modifier = Modifier.weight(1f)) {
            Text(profile.displayName)
            SelfMarker(selected)
        }
        // The active profile keeps a filled button; tapping it switches to it again.
        if (selected) {
            Button(onClick = { onSelect(profile.userId) }, enabled = enabled) { Text("Active") }
        } else {
            OutlinedButton(onClick = { onSelect(profile.userId) }, enabled = enabled) { Text("Switch") }
        }
    }
}
