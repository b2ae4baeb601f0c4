/*
 * Renders sign-in and registration as one centered, scrollable card whose body is one of five
 * private forms, picked by the step string in the passed UiState. Each form keeps its typed text
 * in remembered Compose state, shows a shared heading, and on submit hands the raw values to a
 * callback from UiActions. The screen never changes the step itself; it only redraws from whatever
 * step and busy flag the passed state carries. Every form disables its submit button while busy is
 * true and ends with the same row of entry-action buttons. Password and one-time-code login share
 * one form that differs only in label, masking, keyboard and callback.
 */
package io.zenvonor.varlist.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.zenvonor.varlist.identity.EntryAction
import io.zenvonor.varlist.identity.ParseIdentifierKind
import io.zenvonor.varlist.identity.SignupRequest
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.component.BrandHeader
import io.zenvonor.varlist.ui.component.IdentifierFields
import io.zenvonor.varlist.ui.component.IdentifierKindChips
import io.zenvonor.varlist.ui.component.ProfilePhotoPicker
import io.zenvonor.varlist.ui.component.SurfaceCard
import io.zenvonor.varlist.ui.format.CoalescePhotoPreview
import io.zenvonor.varlist.ui.theme.Look

/**
 * Full-screen sign-in and registration. The form shown is picked by [UiState.authStep]
 * ("register", "confirm", "login", "password" or "otp"; empty means "register").
 *
 * It renders purely from the injected [UiState] and forwards every user intent through the
 * injected [UiActions].
 */
@Composable
public fun AuthScreen(
    state: UiState,
    actions: UiActions,
) {
    // Maps each step name to its form and is rebuilt on every recomposition. Only these five keys
    // exist, so the lookup below throws NoSuchElementException for any other non-empty step.
    val forms: Map<String, @Composable () -> Unit> =
        mapOf(
            "register" to @Composable { RegisterAccountForm(state, actions) },
            "confirm" to @Composable { ConfirmCodeForm(state, actions) },
            "login" to @Composable { LoginUsernameForm(state, actions) },
            "password" to @Composable {
                // The password step masks its input, uses the password keyboard and reports the
                // text to onSubmitPassword.
                LoginSecretForm(
                    state = state,
                    actions = actions,
                    fieldLabel = state.passwordLabel,
                    hideSecret = true,
                    onSubmit = actions.onSubmitPassword,
                )
            },
            "otp" to @Composable {
                // The one-time-code step keeps its input visible, uses the number keyboard and
                // reports the text to onConfirmLoginOtp.
                LoginSecretForm(
                    state = state,
                    actions = actions,
                    fieldLabel = state.otpLabel,
                    hideSecret = false,
                    onSubmit = actions.onConfirmLoginOtp,
                )
            },
        )

    Box(
        modifier = Modifier.fillMaxSize().padding(20.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The maximum width of 410dp keeps the card narrow on wide screens. The vertical scroll
        // lets the tallest form, registration, scroll when it exceeds the available height.
        SurfaceCard(
            modifier =
                Modifier
                    .widthIn(max = 410.dp)
                    .verticalScroll(rememberScrollState()),
            radiusDp = Look.current.radiusCardDp,
        ) {
            BrandHeader(
                title = state.brandTitle,
                tagline = state.brandTagline,
            )
            // Back only appears when a profile is non-null, so a first-time user cannot leave the
            // auth flow this way.
            AuthBack(profilePresent = state.profile != null, onBack = actions.onGoHome)
            // An empty step falls back to "register" before the lookup, then the selected form
            // lambda is invoked in place.
            forms.getValue(state.authStep.ifEmpty { "register" })()
        }
    }
}

/** Back button, shown only when a profile is already present. */
@Composable
private fun AuthBack(
    profilePresent: Boolean,
    onBack: () -> Unit,
) {
    if (!profilePresent) return
    TextButton(onClick = onBack) { Text("‹ Back") }
}

/**
 * Gathers the new profile locally and sends it as one SignupRequest. Nothing reaches UiActions
 * until the button is tapped.
 */
@Composable
private fun RegisterAccountForm(
    state: UiState,
    actions: UiActions,
) {
    var displayName by remember { mutableStateOf("") }
    // The selected registration option, seeded with the first of [UiState.registrationTypes].
    var selectedTypeId by remember {
        // With no registration types this seeds an empty id, which is then parsed like any other
        // id.
        mutableStateOf(state.registrationTypes.firstOrNull()?.id.orEmpty())
    }
    // Re-parsed on every recomposition, so the kind given to IdentifierFields and to SignupRequest
    // always follows the current chip selection.
    val kind = ParseIdentifierKind().parse(selectedTypeId)
    // Seeded once from defaultCountryIso. A later change to that default does not reset a country
    // already held here, because remember has no key.
    var countryIso by remember { mutableStateOf(state.defaultCountryIso) }
    var nationalNumber by remember { mutableStateOf("") }
    var about by remember { mutableStateOf("") }
    var photoUri by remember { mutableStateOf<String?>(null) }

    Spacer(Modifier.height(28.dp))
    AuthHeading(
        title = state.signupHeading,
        subtitle = state.signupSubtitle,
    )
    // photoUri is set by the picker callback and cleared to null by remove. The picker is disabled
    // while a request is busy.
    ProfilePhotoPicker(
        previewRef = CoalescePhotoPreview().preview(photoUri, null),
        name = displayName,
        addLabel = state.photoLabel,
        changeLabel = state.photoChangeLabel,
        removeLabel = state.photoRemoveLabel,
        enabled = !state.busy,
        onPicked = { uri -> photoUri = uri },
        onRemove = { photoUri = null },
    )
    Spacer(Modifier.height(8.dp))
    OutlinedTextField(
        value = displayName,
        onValueChange = { displayName = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(state.displayNameLabel) },
        singleLine = true,
    )
    Spacer(Modifier.height(12.dp))
    IdentifierKindChips(
        types = state.registrationTypes,
        selectedId = selectedTypeId,
        onSelect = { selectedTypeId = it },
    )
    Spacer(Modifier.height(8.dp))
    // Registration takes no username here: the field stays empty and ignores edits.
    IdentifierFields(
        kind = kind,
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
    Spacer(Modifier.height(12.dp))
    OutlinedTextField(
        value = about,
        onValueChange = { about = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(state.aboutLabel) },
    )
    Spacer(Modifier.height(16.dp))
    // Positional arguments, in order: display name, parsed kind, an empty string (matching the
    // fixed empty email field), country ISO, national number, about text and the optional photo
    // URI. The button is enabled only by a non-blank national number and not busy; a blank display
    // name does not block it. Its height is iconButtonDp plus 10, for example 40 gives 50dp.
    Button(
        onClick = {
            actions.onSignup(
                SignupRequest(
                    displayName,
                    kind,
                    "",
                    countryIso,
                    nationalNumber,
                    about,
                    photoUri,
                ),
            )
        },
        modifier = Modifier.fillMaxWidth().height(Look.current.iconButtonDp.dp + 10.dp),
        enabled = nationalNumber.isNotBlank() && !state.busy,
    ) { Text(state.signupLabel) }
    // A tapped entry action reports only its id to onEntryAction.
    EntryActionRow(actions = state.entryActions, enabled = !state.busy, onEntry = actions.onEntryAction)
}

/**
 * Asks for the code sent during registration and shows pendingPhone under the heading so the user
 * sees which number it went to.
 */
@Composable
private fun ConfirmCodeForm(
    state: UiState,
    actions: UiActions,
) {
    var code by remember { mutableStateOf("") }

    Spacer(Modifier.height(28.dp))
    AuthHeading(
        title = state.confirmHeading,
        subtitle = state.confirmSubtitle,
    )
    Text(
        text = state.pendingPhone,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
    Spacer(Modifier.height(12.dp))
    // The number keyboard only suggests digits; the code is passed untrimmed, and only an
    // all-blank value disables submit.
    OutlinedTextField(
        value = code,
        onValueChange = { code = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(state.otpLabel) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
    )
    Spacer(Modifier.height(16.dp))
    Button(
        onClick = { actions.onConfirmRegistration(code) },
        modifier = Modifier.fillMaxWidth().height(Look.current.iconButtonDp.dp + 10.dp),
        enabled = code.isNotBlank() && !state.busy,
    ) { Text(state.confirmLabel) }
    EntryActionRow(actions = state.entryActions, enabled = !state.busy, onEntry = actions.onEntryAction)
}

/**
 * First login step: the username is submitted as typed, including any surrounding spaces, since
 * only isNotBlank is checked.
 */
@Composable
private fun LoginUsernameForm(
    state: UiState,
    actions: UiActions,
) {
    var username by remember { mutableStateOf("") }

    Spacer(Modifier.height(28.dp))
    AuthHeading(
        title = state.loginHeading,
        subtitle = state.loginSubtitle,
    )
    OutlinedTextField(
        value = username,
        onValueChange = { username = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(state.usernameLabel) },
        singleLine = true,
    )
    Spacer(Modifier.height(16.dp))
    Button(
        onClick = { actions.onSubmitUsername(username) },
        modifier = Modifier.fillMaxWidth().height(Look.current.iconButtonDp.dp + 10.dp),
        enabled = username.isNotBlank() && !state.busy,
    ) { Text(state.loginLabel) }
    EntryActionRow(actions = state.entryActions, enabled = !state.busy, onEntry = actions.onEntryAction)
}

/**
 * Second login step for either a password or a one-time code. The caller picks the label, masking
 * and callback, and the shared confirm label is reused for the button.
 */
@Composable
private fun LoginSecretForm(
    state: UiState,
    actions: UiActions,
    fieldLabel: String,
    hideSecret: Boolean,
    onSubmit: (String) -> Unit,
) {
    var secret by remember { mutableStateOf("") }

    Spacer(Modifier.height(28.dp))
    // pendingPhone serves as the subtitle, in place of a dedicated subtitle string.
    AuthHeading(
        title = state.loginHeading,
        subtitle = state.pendingPhone,
    )
    OutlinedTextField(
        value = secret,
        onValueChange = { secret = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(fieldLabel) },
        visualTransformation = secretTransformation(hideSecret),
        keyboardOptions = KeyboardOptions(keyboardType = secretKeyboard(hideSecret)),
        singleLine = true,
    )
    Spacer(Modifier.height(16.dp))
    Button(
        onClick = { onSubmit(secret) },
        modifier = Modifier.fillMaxWidth().height(Look.current.iconButtonDp.dp + 10.dp),
        enabled = secret.isNotBlank() && !state.busy,
    ) { Text(state.confirmLabel) }
    EntryActionRow(actions = state.entryActions, enabled = !state.busy, onEntry = actions.onEntryAction)
}

/** Section heading (title + subtitle), shared by every auth step. */
@Composable
private fun AuthHeading(
    title: String,
    subtitle: String,
) {
    // Font sizes are scaled by textScale, for example brandTitleSp 24 with textScale 1.25 gives
    // 30sp.
    Text(
        text = title,
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = (Look.current.brandTitleSp * Look.current.textScale).sp,
        fontWeight = FontWeight.SemiBold,
    )
    Spacer(Modifier.height(8.dp))
    Text(
        text = subtitle,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = (Look.current.chatTextSp * Look.current.textScale).sp,
    )
    Spacer(Modifier.height(16.dp))
}

/** One text button per entry action; a tap reports the action's id. */
@Composable
private fun EntryActionRow(
    actions: List<EntryAction>,
    enabled: Boolean,
    onEntry: (String) -> Unit,
) {
    Column {
        // An empty list renders an empty Column. All buttons share one enabled flag, so busy
        // disables them together.
        actions.forEach { action ->
            TextButton(onClick = { onEntry(action.id) }, enabled = enabled) {
                Text(action.label)
            }
        }
    }
}

/** Masks the field for passwords; one-time codes stay visible. */
private fun secretTransformation(hideSecret: Boolean): VisualTransformation =
    if (hideSecret) PasswordVisualTransformation() else VisualTransformation.None

/**
 * Pairs with secretTransformation: the masked field gets the password keyboard, and the visible
 * code gets the number keyboard.
 */
private fun secretKeyboard(hideSecret: Boolean): KeyboardType =
    if (hideSecret) KeyboardType.Password else KeyboardType.Number
