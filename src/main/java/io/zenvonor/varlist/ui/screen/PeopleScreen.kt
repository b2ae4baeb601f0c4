/*
 * Renders a scrollable people screen that reads a UiState snapshot and reports every user action
 * through UiActions callbacks. The draft form fields live in remembered local state, so they
 * survive recomposition but are not stored in UiState. Sync first requests contact permissions and
 * starts the address-book sync only once read access is granted. Save builds a NewDirectoryContact
 * from the draft. Both contact lists share the same row and block callback, and an optional
 * developer section adds local profile creation and profile switching.
 */
package io.zenvonor.varlist.ui.screen

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.directory.NewDirectoryContact
import io.zenvonor.varlist.identity.ParseIdentifierKind
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.component.DeveloperSection
import io.zenvonor.varlist.ui.component.DirectoryContactRow
import io.zenvonor.varlist.ui.component.HelperText
import io.zenvonor.varlist.ui.component.IdentifierFields
import io.zenvonor.varlist.ui.component.IdentifierKindChips
import io.zenvonor.varlist.ui.component.NamedInputRow
import io.zenvonor.varlist.ui.component.ProfileSwitchRow
import io.zenvonor.varlist.ui.component.ScreenHeader
import io.zenvonor.varlist.ui.component.SectionTitle

@Composable
fun PeopleScreen(state: UiState, actions: UiActions) {
    var name by remember { mutableStateOf("") }
    // Seeded once with the first identifier type's id, or an empty string when there are no types;
    // because remember has no key, later changes to contactIdentifierTypes do not reset this
    // selection.
    var selectedTypeId by remember {
        mutableStateOf(state.contactIdentifierTypes.firstOrNull()?.id ?: "")
    }
    var email by remember { mutableStateOf("") }
    // Seeded once from defaultCountryIso, so a later change to that default does not replace a
    // country the user already picked.
    var countryIso by remember { mutableStateOf(state.defaultCountryIso) }
    var nationalNumber by remember { mutableStateOf("") }
    var testName by remember { mutableStateOf("") }
    // Parsed again on every recomposition from the current chip selection, so picking another chip
    // immediately changes the kind passed to IdentifierFields.
    val kind = ParseIdentifierKind().parse(selectedTypeId)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        ScreenHeader(
            title = "People",
            identityName = state.activeDisplayName,
            onBack = actions.onGoHome
        )
        Spacer(Modifier.height(16.dp))
        // Only READ_CONTACTS is checked in the result map. If the user grants read but denies
        // write, the sync still runs. If read is denied, nothing happens and no message is shown.
        val contactsPermission = androidx.activity.compose.rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { granted ->
            if (granted[Manifest.permission.READ_CONTACTS] == true) {
                actions.onSyncAddressBook()
            }
        }
        // Disabled while state.busy is true, so a second permission request and sync cannot start
        // during a running operation.
        androidx.compose.material3.Button(
            onClick = {
                contactsPermission.launch(
                    arrayOf(
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS
                    )
                )
            },
            enabled = !state.busy
        ) {
            Text("Sync")
        }
        Spacer(Modifier.height(16.dp))
        SectionTitle("New contact")
        Spacer(Modifier.height(8.dp))
        NamedInputRow(
            value = name,
            label = state.displayNameLabel,
            onValueChange = { name = it }
        )
        IdentifierKindChips(
            types = state.contactIdentifierTypes,
            selectedId = selectedTypeId,
            onSelect = { selectedTypeId = it }
        )
        IdentifierFields(
            kind = kind,
            email = email,
            onEmail = { email = it },
            emailLabel = state.emailLabel,
            countries = state.countryOptions,
            selectedIso = countryIso,
            onCountry = { countryIso = it },
            countryLabel = state.countryLabel,
            nationalNumber = nationalNumber,
            onNational = { nationalNumber = it },
            phoneLabel = state.phoneLabel
        )
        Spacer(Modifier.height(8.dp))
        // Every draft field is sent whatever kind is selected, so a stale email or number typed
        // under another kind travels along too. After the call, name, email and number are
        // cleared, but the kind and country stay selected. The button needs only a non-blank name
        // and an idle state. Neither email nor number is checked here.
        androidx.compose.material3.Button(
            onClick = {
                actions.onSaveDirectoryContact(
                    NewDirectoryContact(
                        displayName = name,
                        kind = selectedTypeId,
                        email = email,
                        countryIso = countryIso,
                        nationalNumber = nationalNumber
                    )
                )
                name = ""
                email = ""
                nationalNumber = ""
            },
            enabled = name.isNotBlank() && !state.busy
        ) {
            Text("Save")
        }
        Spacer(Modifier.height(16.dp))
        SectionTitle("On Varlist")
        // Each row's block callback captures that row's contact.id, so the chosen reason id is
        // reported together with the right contact.
        state.onVarlistContacts.forEach { contact ->
            DirectoryContactRow(
                contact = contact,
                reasons = state.reportReasons,
                enabled = !state.busy,
                onBlock = { reasonId -> actions.onBlockContact(contact.id, reasonId) }
            )
        }
        Spacer(Modifier.height(12.dp))
        SectionTitle("Invite")
        // Invite rows use the same row component and block handler as the contacts already on
        // Varlist, so blocking behaves the same in both lists.
        state.inviteContacts.forEach { contact ->
            DirectoryContactRow(
                contact = contact,
                reasons = state.reportReasons,
                enabled = !state.busy,
                onBlock = { reasonId -> actions.onBlockContact(contact.id, reasonId) }
            )
        }
        Spacer(Modifier.height(24.dp))
        // The content lambda is handed to DeveloperSection together with the visible flag taken
        // from developerToolsEnabled.
        DeveloperSection(
            visible = state.developerToolsEnabled,
            label = state.developerToolsLabel
        ) {
            Column {
                // The Create button passes the current testName to onCreateContact and then clears
                // the field. It stays disabled while the name is blank or the state is busy.
                NamedInputRow(
                    value = testName,
                    label = "New local profile",
                    onValueChange = { testName = it },
                    action = {
                        androidx.compose.material3.Button(
                            onClick = {
                                actions.onCreateContact(testName)
                                testName = ""
                            },
                            enabled = testName.isNotBlank() && !state.busy
                        ) {
                            Text("Create")
                        }
                    }
                )
                Spacer(Modifier.height(8.dp))
                SectionTitle("Switch profile")
                HelperText("Test tool for membership and encryption checks")
                Spacer(Modifier.height(8.dp))
                // A profile is marked selected when its userId equals selfUserId. onSwitchProfile
                // is passed on unchanged, so the row decides what it reports.
                state.profiles.forEach { profile ->
                    ProfileSwitchRow(
                        profile = profile,
                        selected = profile.userId == state.selfUserId,
                        enabled = !state.busy,
                        onSelect = actions.onSwitchProfile
                    )
                }
            }
        }
    }
}
