/*
 * Shows an editable profile form and turns the user's edits into one save request. Name and about
 * are kept in local state seeded from UiState. The photo edit is kept as a picked URI plus a
 * removal flag, and both feed the preview shown by the picker. Pressing save packs the current
 * fields and photo choice into a ProfileUpdate for actions.onSaveProfile. The picker and the save
 * button are disabled while state.busy is true.
 */
package io.zenvonor.varlist.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.identity.ProfileUpdate
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.component.HelperText
import io.zenvonor.varlist.ui.component.ProfilePhotoPicker
import io.zenvonor.varlist.ui.component.ScreenHeader
import io.zenvonor.varlist.ui.component.SectionTitle
import io.zenvonor.varlist.ui.component.SurfaceCard
import io.zenvonor.varlist.ui.format.CoalescePhotoPreview
import io.zenvonor.varlist.ui.format.ProfileSavedPhoto

@Composable
fun ProfileScreen(state: UiState, actions: UiActions) {
    // Keyed on the incoming value, so when state delivers a different profileDisplayName the
    // initializer runs again and any unsaved typed name is replaced.
    var name by remember(state.profileDisplayName) { mutableStateOf(state.profileDisplayName) }
    // Same keyed reset as the name: a new profileAbout from state replaces the local text.
    var about by remember(state.profileAbout) { mutableStateOf(state.profileAbout) }
    // URI of a freshly picked photo, used as the live preview.
    var pickedPhotoUri by remember { mutableStateOf<String?>(null) }
    // True when the user removed the saved photo.
    var removeRequested by remember { mutableStateOf(false) }

    // The saved reference is first computed with the removal flag, then combined with any freshly
    // picked URI to give the single ref the picker displays.
    val preview = CoalescePhotoPreview().preview(
        pickedPhotoUri,
        ProfileSavedPhoto().ref(state.profilePhotoRef, removeRequested),
    )

    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        ScreenHeader(
            title = state.profileTitle,
            identityName = state.activeDisplayName,
            onBack = actions.onBackFromOverlay,
        )
        Spacer(Modifier.height(16.dp))

        SurfaceCard(modifier = Modifier.padding(horizontal = 20.dp)) {
            // Each photo callback resets the other's field, so after any pick or remove clearPhoto
            // is never true while a picked URI is set, and the saved update carries one photo
            // choice.
            ProfilePhotoPicker(
                previewRef = preview,
                name = name,
                addLabel = state.photoLabel,
                changeLabel = state.photoChangeLabel,
                removeLabel = state.photoRemoveLabel,
                enabled = !state.busy,
                onPicked = { picked ->
                    pickedPhotoUri = picked
                    removeRequested = false
                },
                onRemove = {
                    pickedPhotoUri = null
                    removeRequested = true
                },
            )

            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                label = { Text(state.profileNameLabel) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(12.dp))
            // singleLine is left at its default, so the about text may span several lines.
            OutlinedTextField(
                value = about,
                onValueChange = { about = it },
                label = { Text(state.profileAboutLabel) },
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(16.dp))
            // The identifier is shown only as caption and helper text, with no input, so it cannot
            // be edited here.
            SectionTitle(state.profileIdentifierCaption)
            HelperText(state.profileIdentifierLabel)
            HelperText(state.profileIdentifierLocked)
            Spacer(Modifier.height(16.dp))
            // Enabled only for a name with a non-whitespace character, so "  " disables saving
            // while an empty about is accepted. The photo fields are passed exactly as held.
            Button(
                onClick = {
                    actions.onSaveProfile(
                        ProfileUpdate(
                            displayName = name,
                            about = about,
                            photoUri = pickedPhotoUri,
                            clearPhoto = removeRequested,
                        ),
                    )
                },
                enabled = name.isNotBlank() && !state.busy,
            ) { Text(state.profileSaveLabel) }
        }
    }
}
