/*
 * Builds the app settings screen from UiState and reports each change through UiActions. The
 * notification switch only shows state and asks for a toggle. The phone fields and the delete
 * phrase live in remembered local state and leave the screen only as arguments to onChangePhone or
 * onDeleteAccount. The switch and every button are disabled while state.busy is set.
 */
package io.zenvonor.varlist.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.identity.IdentifierKind
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.component.HelperText
import io.zenvonor.varlist.ui.component.IdentifierFields
import io.zenvonor.varlist.ui.component.ScreenHeader
import io.zenvonor.varlist.ui.component.SectionTitle

/**
 * App-wide settings: notification preview, change of phone number, account deletion confirmed by
 * a typed phrase, and the way to the archive. Typed values stay local until their button is
 * pressed.
 */
@Composable
fun AppSettingsScreen(state: UiState, actions: UiActions) {
    // The country starts at the profile's own, else the config default; read only once.
    var countryIso by remember { mutableStateOf(state.profile?.phoneCountryIso ?: state.defaultCountryIso) }
    // Starts blank; remember has no key, so a later state change does not reset it, and nothing
    // here clears it after a change.
    var nationalNumber by remember { mutableStateOf("") }
    // Held locally and passed unchanged on Delete account.
    var deletePhrase by remember { mutableStateOf("") }
    Column(modifier = Modifier.fillMaxSize()) {
        // Back here calls onGoHome.
        ScreenHeader(title = "App settings", identityName = state.activeDisplayName, onBack = actions.onGoHome)
        // Only this inner column scrolls, so the header above stays fixed.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
        ) {
            SectionTitle("Notifications")
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The label takes the width the switch leaves.
                Text("Show message text in notifications", modifier = Modifier.weight(1f))
                // The new checked value is ignored: a tap only calls onTogglePreview, and the
                // switch then shows whatever state.notificationPreview holds.
                Switch(
                    checked = state.notificationPreview,
                    onCheckedChange = { actions.onTogglePreview() },
                    enabled = !state.busy,
                )
            }

            Spacer(Modifier.height(24.dp))
            // Email is fixed empty with a no-op handler, since only the phone kind is edited here.
            SectionTitle("Change phone number")
            // The new number, as a country and its national part, like at sign-up.
            IdentifierFields(
                kind = IdentifierKind.PHONE,
                email = "",
                onEmail = {},
                emailLabel = state.emailLabel,
                countries = state.countryOptions,
                selectedIso = countryIso,
                onCountry = { countryIso = it },
                countryLabel = state.countryLabel,
                nationalNumber = nationalNumber,
                onNational = { nationalNumber = it },
                phoneLabel = state.phoneLabel,
            )
            Spacer(Modifier.height(8.dp))
            // Country and national number go out as two values. The button stays off while the
            // national part is blank, for instance empty or only spaces.
            Button(
                onClick = { actions.onChangePhone(countryIso, nationalNumber) },
                enabled = nationalNumber.isNotBlank() && !state.busy,
            ) { Text("Change number") }

            Spacer(Modifier.height(24.dp))
            SectionTitle("Archive")
            // Opens the archived chats; nothing typed on this screen is sent.
            OutlinedButton(onClick = actions.onOpenArchive, enabled = !state.busy) { Text("Archived chats") }

            Spacer(Modifier.height(24.dp))
            SectionTitle("Delete account")
            // The phrase to type is the word delete.
            HelperText("Deletes your account and everything stored for it on this phone. Type delete to confirm.")
            // Unlike Change number, the Delete account button below stays enabled whatever is
            // typed, even nothing.
            OutlinedTextField(
                value = deletePhrase,
                onValueChange = { deletePhrase = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Type delete") },
                singleLine = true,
            )
            Spacer(Modifier.height(8.dp))
            // The phrase is sent as typed; the view model checks it.
            Button(
                onClick = { actions.onDeleteAccount(deletePhrase) },
                enabled = !state.busy,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
            ) { Text("Delete account") }
        }
    }
}
