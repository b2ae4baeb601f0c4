/*
 * Renders the members view of a conversation from a UiState snapshot and forwards every user
 * action to the matching UiActions callback. It keeps no conversation data of its own; the only
 * local state is the text of the two input fields, held with remember. Every button here is
 * disabled while state.busy is true. The invite link and its QR code appear only after
 * state.inviteLink becomes non-blank.
 */
package io.zenvonor.varlist.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.chat.EncodeQr
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.component.ContactAddRow
import io.zenvonor.varlist.ui.component.MemberRow
import io.zenvonor.varlist.ui.component.MembershipScopePanel
import io.zenvonor.varlist.ui.component.ScreenHeader
import io.zenvonor.varlist.ui.component.SectionTitle
import io.zenvonor.varlist.ui.component.TopicOnlyNote

/**
 * Members sub-view: roster, leave, invite create/join and adding contacts.
 */
@Composable
fun MembersScreen(state: UiState, actions: UiActions) {
    // Padding is applied after verticalScroll, so it insets the scrolled content rather than the
    // viewport; the remembered scroll state keeps the position across recompositions.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        ScreenHeader("Members", state.activeDisplayName, state.openConversationTitle, actions.onBackFromOverlay)
        Spacer(Modifier.height(12.dp))

        // The scope panel applies only at the membership root; elsewhere the
        // topic-only note is shown instead.
        MembershipScopePanel(
            visible = state.openIsMembershipRoot,
            scope = state.memberScope,
            topics = state.selectableTopicChildren,
            selectedTopicIds = state.selectedChildIds,
            onScope = actions.onMemberScope,
            onToggleTopic = actions.onToggleTopic,
        )
        TopicOnlyNote(show = !state.openIsMembershipRoot)
        Spacer(Modifier.height(16.dp))

        SectionTitle("In this conversation")
        // One row per member, in the order of state.members; the rows are not editable while busy,
        // so remove and role changes cannot be started then.
        state.members.forEach { member ->
            MemberRow(
                member = member,
                editable = !state.busy,
                onRemove = actions.onRemoveMember,
                onSetRole = actions.onSetRole,
            )
        }

        Spacer(Modifier.height(16.dp))
        Button(onClick = actions.onLeave, enabled = !state.busy) { Text("Leave this conversation") }

        Spacer(Modifier.height(8.dp))
        Button(onClick = actions.onCreateInvite, enabled = !state.busy) { Text("Generate invite") }
        // The QR bitmap is not remembered, so it is encoded again from the link text each time
        // this block recomposes.
        if (state.inviteLink.isNotBlank()) {
            Spacer(Modifier.height(8.dp))
            Text(state.inviteLink)
            Image(
                bitmap = EncodeQr().encode(state.inviteLink).asImageBitmap(),
                contentDescription = "Invite QR",
            )
        }

        // The pasted link lives only in this composable, not in UiState, and nothing here clears
        // it after Join is pressed.
        var joinLink by remember { mutableStateOf("") }
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(value = joinLink, onValueChange = { joinLink = it }, label = { Text("Paste invite link") })
        // The field's current text is passed as typed; this button checks only busy, not whether
        // the text is blank.
        Button(onClick = { actions.onJoinInvite(joinLink) }, enabled = !state.busy) { Text("Join") }

        Spacer(Modifier.height(16.dp))
        SectionTitle("Add people")
        state.addableContacts.forEach { contact ->
            ContactAddRow(contact, !state.busy, actions.onAddMember)
        }
        // Someone not among the contacts is added by their username, looked up on the relay.
        var username by remember { mutableStateOf("") }
        OutlinedTextField(value = username, onValueChange = { username = it }, label = { Text("Username") })
        // Unlike Join, this button also needs non-blank text, so an empty username is never sent
        // to onAddMember.
        Button(onClick = { actions.onAddMember(username) }, enabled = username.isNotBlank() && !state.busy) { Text("Add by username") }
    }
}
