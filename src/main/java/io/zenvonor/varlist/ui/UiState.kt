package io.zenvonor.varlist.ui

import io.zenvonor.varlist.appearance.ResolvedUiObject
import io.zenvonor.varlist.calls.CallEntity
import io.zenvonor.varlist.chat.ConversationListItem
import io.zenvonor.varlist.chat.MemberDisplayItem
import io.zenvonor.varlist.chat.MemberScope
import io.zenvonor.varlist.chat.MessageEntity
import io.zenvonor.varlist.chat.SearchHit
import io.zenvonor.varlist.directory.DirectoryContact
import io.zenvonor.varlist.directory.ReportReason
import io.zenvonor.varlist.identity.CountryDialOption
import io.zenvonor.varlist.identity.EntryAction
import io.zenvonor.varlist.identity.LocalProfile
import io.zenvonor.varlist.identity.LocalUserEntity
import io.zenvonor.varlist.identity.RegistrationType
import io.zenvonor.varlist.lists.ListRow
import io.zenvonor.varlist.lists.ListTypeDefinition
import io.zenvonor.varlist.settings.AppearanceDefaults
import io.zenvonor.varlist.settings.ConversationAppearance
import io.zenvonor.varlist.settings.MuteDuration
import io.zenvonor.varlist.ui.conversation.ConversationBodyKind

/**
 * Everything the screens draw, held by [VarlistViewModel] and replaced whole on each change.
 * Labels come from the start page config; lists and flags are reloaded after the action that
 * changed them.
 */
data class UiState(
    // Navigation, busy state and the last error.
    val screen: Screen = Screen.AUTH,
    val busy: Boolean = false,
    val error: String? = null,
    val activeViewObject: String? = null,
    val mainPageId: String = "",
    val uiObjectsById: Map<String, ResolvedUiObject> = emptyMap(),

    // Active profile.
    val profile: LocalProfile? = null,
    val selfUserId: String? = null,
    val activeDisplayName: String = "",
    val profiles: List<LocalProfile> = emptyList(),
    val profileDisplayName: String = "",
    val profileAbout: String = "",
    val profilePhotoRef: String? = null,
    val profileIdentifierLabel: String = "",

    // Sign-in and registration.
    val authStep: String = "",
    val pendingPhone: String = "",
    val pendingUsername: String = "",
    val registrationTypes: List<RegistrationType> = emptyList(),
    val contactIdentifierTypes: List<RegistrationType> = emptyList(),
    val countryOptions: List<CountryDialOption> = emptyList(),
    val defaultCountryIso: String = "",
    val entryActions: List<EntryAction> = emptyList(),

    // Start page labels.
    val brandTitle: String = "",
    val brandTagline: String = "",
    val signupHeading: String = "",
    val signupSubtitle: String = "",
    val signupLabel: String = "",
    val confirmHeading: String = "",
    val confirmSubtitle: String = "",
    val confirmLabel: String = "",
    val otpLabel: String = "",
    val loginHeading: String = "",
    val loginSubtitle: String = "",
    val loginLabel: String = "",
    val usernameLabel: String = "",
    val passwordLabel: String = "",
    val displayNameLabel: String = "",
    val emailLabel: String = "",
    val phoneLabel: String = "",
    val aboutLabel: String = "",
    val photoLabel: String = "",
    val photoChangeLabel: String = "",
    val photoRemoveLabel: String = "",
    val countryLabel: String = "",
    val profileTitle: String = "",
    val profileNameLabel: String = "",
    val profileAboutLabel: String = "",
    val profileSaveLabel: String = "",
    val profileIdentifierCaption: String = "",
    val profileIdentifierLocked: String = "",
    val profileActionLabel: String = "",
    val peopleActionLabel: String = "",
    val developerToolsEnabled: Boolean = false,
    val developerToolsLabel: String = "",
    val greeting: String = "",
    val emptyHint: String = "",
    val emptyChatHint: String = "",

    // Home.
    val homeItems: List<ConversationListItem> = emptyList(),
    val newOptions: List<NewConversationOption> = emptyList(),
    val archivedItems: List<ConversationListItem> = emptyList(),
    val catalogListTypes: List<ListTypeDefinition> = emptyList(),

    // The open conversation.
    val openConversationId: String? = null,
    val openConversationTitle: String = "",
    val openIsMembershipRoot: Boolean = true,
    val bodyKind: ConversationBodyKind = ConversationBodyKind.CHAT,
    val messages: List<MessageEntity> = emptyList(),
    val topicTabs: List<ConversationListItem> = emptyList(),
    val topicChildren: List<ConversationListItem> = emptyList(),
    val draft: String = "",
    val topicDraft: String = "",
    val peerActivity: String = "",
    val openListType: ListTypeDefinition? = null,
    val listRows: List<ListRow> = emptyList(),

    // Members.
    val members: List<MemberDisplayItem> = emptyList(),
    val addableContacts: List<LocalUserEntity> = emptyList(),
    val memberScope: MemberScope = MemberScope.ALL,
    val selectableTopicChildren: List<ConversationListItem> = emptyList(),
    val selectedChildIds: Set<String> = emptySet(),
    val inviteLink: String = "",

    // Conversation settings.
    val appearance: ConversationAppearance = ConversationAppearance.appFallback(),
    val appearanceDefaults: AppearanceDefaults? = null,
    val placementOptions: List<ConversationListItem> = emptyList(),
    val placementParentId: String? = null,
    val nickname: String = "",
    val openPinned: Boolean = false,
    val openArchived: Boolean = false,
    val openMuted: Boolean = false,
    val muteDurations: List<MuteDuration> = emptyList(),

    // People.
    val onVarlistContacts: List<DirectoryContact> = emptyList(),
    val inviteContacts: List<DirectoryContact> = emptyList(),
    val reportReasons: List<ReportReason> = emptyList(),
    val inviteText: String = "",

    // Search.
    val searchQuery: String = "",
    val searchHits: List<SearchHit> = emptyList(),

    // Calls.
    val callStatus: String = "",
    val callHistory: List<CallEntity> = emptyList(),

    // App settings.
    val notificationPreview: Boolean = false,
)
