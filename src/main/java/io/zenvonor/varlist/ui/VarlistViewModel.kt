/*
 * Keeps one Compose-observed UiState and carries out every screen action through the modules
 * AppGraph builds. Most public actions go through launch, which counts the busy state, runs the
 * work on IO and turns an exception into the error text. update hops to the main thread to replace
 * the state. init starts a serial consumer of socket frames and the start load, and once that load
 * finishes it reloads HOME and connects for a profile that is already signed in. After each write,
 * the action reloads the part it changed (home, conversation, members, settings, directory), and
 * screen and openConversationId decide what a live message refreshes.
 */
package io.zenvonor.varlist.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import io.zenvonor.varlist.chat.AttachListFlags
import io.zenvonor.varlist.chat.BuildInviteLink
import io.zenvonor.varlist.chat.ConversationListItem
import io.zenvonor.varlist.chat.DisplayRole
import io.zenvonor.varlist.chat.MemberScope
import io.zenvonor.varlist.chat.ProcessHomeConversations
import io.zenvonor.varlist.chat.ReadMediaBytes
import io.zenvonor.varlist.core.AccountSession
import io.zenvonor.varlist.core.AppGraph
import io.zenvonor.varlist.core.FindViewObject
import io.zenvonor.varlist.core.IncomingMessage
import io.zenvonor.varlist.core.NextTypingState
import io.zenvonor.varlist.core.StartPage
import io.zenvonor.varlist.directory.NewDirectoryContact
import io.zenvonor.varlist.identity.BuildCountryDialOptions
import io.zenvonor.varlist.identity.DeletePhrase
import io.zenvonor.varlist.identity.EntryStep
import io.zenvonor.varlist.identity.FormatCountryDial
import io.zenvonor.varlist.identity.FormatPrimaryIdentifier
import io.zenvonor.varlist.identity.IdentifierKind
import io.zenvonor.varlist.identity.KeypairFactory
import io.zenvonor.varlist.identity.LocalProfile
import io.zenvonor.varlist.identity.LoginStep
import io.zenvonor.varlist.identity.ParseIdentifierKind
import io.zenvonor.varlist.identity.ProcessAccounts
import io.zenvonor.varlist.identity.ProfileUpdate
import io.zenvonor.varlist.identity.RemoteAccount
import io.zenvonor.varlist.identity.SignupRequest
import io.zenvonor.varlist.lists.EncodeBorrowableRows
import io.zenvonor.varlist.lists.IsBorrowableType
import io.zenvonor.varlist.settings.AppearanceMode
import io.zenvonor.varlist.settings.AppearanceSettingKeys
import io.zenvonor.varlist.settings.ChatListKeys
import io.zenvonor.varlist.settings.ResolveMuteUntil
import io.zenvonor.varlist.ui.conversation.ResolveConversationBody
import io.zenvonor.varlist.ui.conversation.ResolveTopicTabs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Holds the [UiState] and carries out every [UiActions] entry through the modules [AppGraph]
 * builds. Work runs on Dispatchers.IO; the state is only replaced on the main thread.
 */
class VarlistViewModel(private val graph: AppGraph) : ViewModel() {

    /**
     * Replaced whole through copy; each write in this class runs in a UI callback or on the main
     * dispatcher through launch or update, so Compose sees a consistent value.
     */
    var state by mutableStateOf(UiState())
        private set

    /** The register form's request, kept between sending the code and confirming it. */
    private var pendingSignup: SignupRequest? = null
    /**
     * Counts overlapping launch jobs so busy clears only when the last one ends. Example: two
     * actions start (2), the first ends (1, busy stays true), the second ends (0, busy false).
     */
    private var busyCount = 0
    /**
     * 0 stands for no socket opened here, so closeSocket is skipped. Otherwise it is the
     * generation openSocket returned, and closing that generation cannot close a newer socket.
     */
    private var socketGeneration = 0
    /**
     * Holds the state last derived from the draft; next returns an empty string when there is
     * nothing new to publish.
     */
    private val typing = NextTypingState()
    /** Live socket frames, handled one at a time in arrival order. */
    private val frames = Channel<Pair<LocalProfile, String>>(Channel.UNLIMITED)
    /** The start's load; what a notification opens waits for it, so the start screen does not cover it. */
    private val started: Job

    init {
        // A single consumer handles frames strictly in order. runCatching keeps one bad frame, for
        // example one that is not JSON, from ending the loop. The loop ends when onCleared closes
        // the channel.
        viewModelScope.launch(Dispatchers.IO) {
            for ((profile, text) in frames) runCatching { onFrame(profile, text) }
        }
        // Uses this class's launch, so the start load sets busy and any failure shows as the
        // error.
        started = launch { loadStart() }
        launch {
            // Waits so the labels and screen from loadStart are in place before the signed-in
            // profile's home list and socket replace parts of the state.
            started.join()
            graph.authModule.currentProfile()?.let { profile ->
                reloadHome(profile)
                connect(profile)
            }
        }
    }

    // ---- start, sign-in and registration ----

    private suspend fun loadStart() {
        val config = graph.configModule
        // Everything is loaded first and applied in one update, so the first screen appears with
        // all its labels and options at once.
        val page = config.startPage()
        val dials = config.countryDials()
        val types = config.registrationTypes()
        val options = BuildNewConversationOptions().build(page.actions, graph.listModule.types())
        val screen = ResolveOpenScreen(ProcessAccounts()).screen(graph.authModule.knownProfiles())
        val entryActions = config.entryActions()
        val reasons = config.reportReasons()
        val listTypes = graph.listModule.types()
        update {
            // Labels are copied in first; the copy then sets the remaining fields on top of them.
            labels(it, page).copy(
                screen = screen,
                activeViewObject = if (screen == Screen.HOME) homeViewObject() else null,
                registrationTypes = types,
                contactIdentifierTypes = types,
                countryOptions = BuildCountryDialOptions(FormatCountryDial()).build(dials),
                defaultCountryIso = dials.defaultIso,
                entryActions = entryActions,
                newOptions = options,
                reportReasons = reasons,
                catalogListTypes = listTypes,
                mainPageId = graph.uiObjectModule.rootId(),
                uiObjectsById = graph.uiObjectModule.resolvedDefaults(),
                appearance = graph.settingsModule.defaultAppearance(),
                appearanceDefaults = graph.settingsModule.appearanceDefaults(),
            )
        }
    }

    /**
     * profileNameLabel and profileAboutLabel reuse the registration form's displayName and about
     * labels.
     */
    private fun labels(state: UiState, page: StartPage): UiState = state.copy(
        brandTitle = page.title,
        brandTagline = page.tagline,
        signupHeading = page.signupHeading,
        signupSubtitle = page.signupSubtitle,
        signupLabel = page.signupLabel,
        confirmHeading = page.confirmHeading,
        confirmSubtitle = page.confirmSubtitle,
        confirmLabel = page.confirmLabel,
        otpLabel = page.otpLabel,
        loginHeading = page.loginHeading,
        loginSubtitle = page.loginSubtitle,
        loginLabel = page.loginLabel,
        usernameLabel = page.usernameLabel,
        passwordLabel = page.passwordLabel,
        displayNameLabel = page.displayNameLabel,
        emailLabel = page.emailLabel,
        phoneLabel = page.phoneLabel,
        aboutLabel = page.aboutLabel,
        photoLabel = page.photoLabel,
        photoChangeLabel = page.photoChangeLabel,
        photoRemoveLabel = page.photoRemoveLabel,
        countryLabel = page.countryLabel,
        profileTitle = page.profileTitle,
        profileNameLabel = page.displayNameLabel,
        profileAboutLabel = page.aboutLabel,
        profileSaveLabel = page.profileSaveLabel,
        profileIdentifierCaption = page.profileIdentifierCaption,
        profileIdentifierLocked = page.profileIdentifierLocked,
        profileActionLabel = page.profileActionLabel,
        peopleActionLabel = page.peopleActionLabel,
        developerToolsEnabled = page.developerToolsEnabled,
        developerToolsLabel = page.developerToolsLabel,
        greeting = page.greetingTemplate,
        emptyHint = page.emptyHint,
        emptyChatHint = page.emptyChatHint,
    )

    /** Registration identifies by phone: the code is requested for the form's number. */
    fun signup(input: SignupRequest) = launch {
        // If fetching the phone or sending the code throws, launch shows the error, and neither
        // pendingSignup nor authStep change.
        val phone = graph.identityRemote.registrationPhone(input)
        graph.identityRemote.sendRegistrationCode(phone)
        pendingSignup = input
        update { it.copy(authStep = "confirm", pendingPhone = phone) }
    }

    fun confirmRegistration(code: String) = launch {
        // pendingSignup lives only in this view model, so confirming needs signup to have run on
        // the same instance.
        val request = checkNotNull(pendingSignup) { "Register first" }
        val phone = state.pendingPhone
        val keypair = graph.authModule.keypairForSignIn(phone, "")
        val name = graph.identityRemote.registrationName(request.displayName, phone)
        val session = graph.identityRemote.confirmRegistration(phone, code, keypair.publicKeyBase64, name)
        val profile = graph.authModule.acceptRemoteAccount(
            RemoteAccount(
                session.accountId, session.displayName.ifBlank { name }, keypair.publicKeyBase64,
                keypair.privateKeyBase64, phone, request.countryIso, "", request.about, request.photoUri,
            ),
        )
        // Cleared only after the account is accepted, so a wrong code can be retried with the same
        // request.
        pendingSignup = null
        signedIn(profile)
    }

    /** The login's first step: the identity service names the next one (password or code). */
    fun submitUsername(username: String) = launch {
        val method = graph.identityRemote.prepareLogin(username)
        // Both pendingUsername and pendingPhone take the typed value, so the next step's screen
        // and the password or code call read the same identifier.
        update { it.copy(authStep = LoginStep().step(method), pendingUsername = username, pendingPhone = username) }
    }

    fun submitPassword(password: String) = launch {
        val username = state.pendingUsername
        val keypair = graph.authModule.keypairForSignIn(username, username)
        val session = graph.identityRemote.loginPassword(username, password, keypair.publicKeyBase64)
        loggedIn(session, keypair, username)
    }

    fun confirmLoginOtp(code: String) = launch {
        val username = state.pendingUsername
        val keypair = graph.authModule.keypairForSignIn(username, username)
        val session = graph.identityRemote.confirmLoginOtp(username, code, keypair.publicKeyBase64)
        loggedIn(session, keypair, username)
    }

    private suspend fun loggedIn(
        session: AccountSession,
        keypair: KeypairFactory.GeneratedKeypair,
        username: String,
    ) {
        // Unlike registration, the phone comes from the session, the typed username fills the
        // username slot, and country, about and photo are left empty.
        val profile = graph.authModule.acceptRemoteAccount(
            RemoteAccount(
                session.accountId, session.displayName, keypair.publicKeyBase64, keypair.privateKeyBase64,
                session.phone, "", username, "", null,
            ),
        )
        signedIn(profile)
    }

    /** Registers the profile with the relay, uploads the push token, opens the socket and HOME. */
    private suspend fun signedIn(profile: LocalProfile) {
        // Connecting comes first because it registers the account with the relay; then the push
        // token, the home list and finally the screen switch follow. If any step throws, HOME is
        // not shown and the error appears on the auth screen.
        connect(profile)
        graph.uploadSavedPushToken.upload(profile.userId)
        reloadHome(profile)
        update { it.copy(screen = Screen.HOME, authStep = "", pendingUsername = "", activeViewObject = homeViewObject()) }
    }

    fun entryAction(action: String) {
        // Runs synchronously on the caller's thread: there is no I/O, so it skips launch and
        // clears any earlier error itself.
        state = state.copy(screen = Screen.AUTH, authStep = EntryStep().step(action), error = null)
    }

    // ---- home and navigation ----

    fun goHome() = launch { goHomeNow() }

    private suspend fun goHomeNow() {
        // Without a current profile, the home list cannot load, so the auth screen is shown
        // instead.
        val profile = graph.authModule.currentProfile()
        if (profile == null) {
            update { it.copy(screen = Screen.AUTH) }
            return
        }
        reloadHome(profile)
        update {
            it.copy(
                screen = Screen.HOME, openConversationId = null, activeViewObject = homeViewObject(), peerActivity = "",
                appearance = graph.settingsModule.defaultAppearance(),
            )
        }
    }

    private suspend fun reloadHome(profile: LocalProfile) {
        // Conversations get four per-user flag rows attached. The home list is processed from that
        // flagged list, and the archive is the flagged list filtered to archived items.
        val items = graph.conversationModule.listForUser(profile.userId)
        val rows = graph.settingsModule.rowsForKeys(
            profile.userId,
            listOf(ChatListKeys.PINNED, ChatListKeys.ARCHIVED, ChatListKeys.MUTE_UNTIL, ChatListKeys.MARKED_UNREAD),
        )
        val flagged = AttachListFlags().attach(items, rows)
        val objects = graph.uiObjectModule.resolvedFor(profile.userId)
        val profiles = graph.authModule.knownProfiles()
        // Stored under the ACCOUNT scope as "true" or "false"; a missing row reads as null, so
        // preview counts as off.
        val preview = graph.settingsModule.get(ChatListKeys.ACCOUNT, profile.userId, ChatListKeys.NOTIFY_PREVIEW, null)
        val greeting = FormatGreeting().format(graph.configModule.startPage().greetingTemplate, profile.displayName)
        update {
            it.copy(
                profile = profile,
                selfUserId = profile.userId,
                activeDisplayName = profile.displayName,
                profiles = profiles,
                profileDisplayName = profile.displayName,
                profileAbout = profile.about.orEmpty(),
                profilePhotoRef = profile.photoRef,
                profileIdentifierLabel = FormatPrimaryIdentifier().format(profile),
                homeItems = ProcessHomeConversations().process(flagged),
                archivedItems = flagged.filter { item -> item.archived },
                uiObjectsById = objects,
                notificationPreview = preview == "true",
                greeting = greeting,
            )
        }
    }

    fun openContacts() = launch {
        val profile = requireProfile()
        // Makes sure the directory row exists before the lists that read it are loaded.
        graph.authModule.ensureDirectoryRow()
        reloadDirectory(profile)
        update { it.copy(screen = Screen.CONTACTS, profiles = graph.authModule.knownProfiles()) }
    }

    private suspend fun reloadDirectory(profile: LocalProfile) {
        val lists = graph.directoryModule.lists(profile.userId)
        update { it.copy(onVarlistContacts = lists.onVarlist, inviteContacts = lists.invite) }
    }

    /** A footer item's view object names the screen it opens (by id, else by group). */
    fun openViewObject(id: String) = launch {
        // The screen is matched by the id first, then by the view object's group, ignoring case.
        // Example: id "calls" gives CALLS; an id naming no screen whose group is "contacts" gives
        // CONTACTS; neither match raises "No screen for …", which shows as the error.
        val profile = requireProfile()
        val viewObject = FindViewObject().find(graph.configModule.viewObjects(), id)
        val screen = Screen.entries.firstOrNull { it.name.equals(id, ignoreCase = true) }
            ?: Screen.entries.firstOrNull { it.name.equals(viewObject?.group, ignoreCase = true) }
            ?: error("No screen for $id")
        when (screen) {
            Screen.HOME -> reloadHome(profile)
            // These screens read archivedItems and notificationPreview, which reloadHome fills.
            Screen.ARCHIVE, Screen.APP_SETTINGS -> reloadHome(profile)
            Screen.CALLS -> {
                val history = graph.callModule.history(profile.userId)
                update { it.copy(callHistory = history) }
            }
            Screen.LISTS -> update { it.copy(catalogListTypes = graph.listModule.types()) }
            Screen.CONTACTS -> reloadDirectory(profile)
            else -> Unit
        }
        // Switched after the reload, so the new screen opens with fresh data.
        update { it.copy(screen = screen, activeViewObject = id) }
    }

    fun openProfile() {
        // Synchronous: the profile fields are already in the state from reloadHome.
        state = state.copy(screen = Screen.PROFILE, error = null)
    }

    fun openArchive() = launch {
        reloadHome(requireProfile())
        update { it.copy(screen = Screen.ARCHIVE) }
    }

    fun backFromOverlay() = launch {
        // MEMBERS and SETTINGS sit over the open conversation, which is reloaded so changes made
        // there show. With none open, the overlay returns HOME.
        val id = state.openConversationId
        if (id == null) goHomeNow() else loadConversation(requireProfile(), id)
    }

    // ---- conversations ----

    fun openConversation(id: String) = launch {
        // Waits for the start load, so a conversation opened from a notification at launch is not
        // replaced by the start screen.
        started.join()
        val profile = requireProfile()
        // Opening clears this user's "marked unread" flag before loading.
        graph.settingsModule.remove(id, profile.userId, ChatListKeys.MARKED_UNREAD)
        loadConversation(profile, id)
    }

    private suspend fun loadConversation(profile: LocalProfile, id: String) {
        // A missing conversation aborts the load with "Conversation not found".
        val conversation = checkNotNull(graph.conversationModule.get(id)) { "Conversation not found" }
        val self = profile.userId
        val children = graph.conversationModule.displayChildren(id, self)
        val parentId = graph.conversationModule.displayParentId(id, self)
        // Siblings are the display parent's children, empty for a main conversation; together with
        // children they decide the topic tabs.
        val siblings = parentId?.let { graph.conversationModule.displayChildren(it, self) }.orEmpty()
        val listType = graph.listModule.type(conversation.type)
        val messages = graph.messageModule.loadDecoded(id, self)
        // Rows are fetched only for conversations whose type is a list type.
        val rows = if (listType != null) graph.listModule.rows(id, listType.id) else emptyList()
        val appearance = graph.settingsModule.appearanceFor(id, self)
        val nickname = graph.settingsModule.get(id, self, NICKNAME, null).orEmpty()
        // Reloading the conversation already open keeps its typing line; opening a different one
        // clears it.
        val keepActivity = state.openConversationId == id
        update {
            it.copy(
                screen = Screen.CONVERSATION,
                openConversationId = id,
                openConversationTitle = nickname.ifBlank { conversation.title },
                openIsMembershipRoot = parentId == null,
                bodyKind = ResolveConversationBody().resolve(children.isNotEmpty(), listType != null),
                messages = messages,
                topicTabs = ResolveTopicTabs().resolve(children, siblings),
                topicChildren = children,
                openListType = listType,
                listRows = rows,
                appearance = appearance,
                nickname = nickname,
                peerActivity = if (keepActivity) it.peerActivity else "",
            )
        }
    }

    fun createFromOption(option: NewConversationOption, name: String) = launch {
        val self = requireProfile().userId
        // An option with a list type creates a list conversation; any other option creates a plain
        // "chat".
        val conversation = option.listTypeId?.let { graph.conversationModule.createListConversation(name, it, self) }
            ?: graph.conversationModule.createConversation(name, "chat", self)
        reloadHome(requireProfile())
        loadConversation(requireProfile(), conversation.id)
        // loadMembers switches to MEMBERS, so options that ask for it open the member screen right
        // after the conversation loads.
        if (option.opensMembersAfterCreate) loadMembers(self, conversation.id)
    }

    /** Back goes to the conversation's display parent, or HOME from a main conversation. */
    fun backFromConversation() = launch {
        val profile = requireProfile()
        val id = state.openConversationId
        // A topic goes back to its display parent; a main conversation, or none open, goes HOME.
        val parentId = id?.let { graph.conversationModule.displayParentId(it, profile.userId) }
        if (parentId != null) loadConversation(profile, parentId) else goHomeNow()
    }

    /** Publishes typing/idle to the other members when the draft changes between them. */
    fun onDraftChange(draft: String) {
        // The draft is stored at once; presence goes out only when next is not empty. It is sent
        // without the busy flag, and a failure is dropped.
        state = state.copy(draft = draft)
        val id = state.openConversationId ?: return
        val self = state.selfUserId ?: return
        val next = typing.next(draft)
        if (next.isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) { runCatching { graph.chatPresence.publish(id, self, next) } }
    }

    fun sendDraft() = launch {
        send(state.draft)
    }

    fun replyToLast() = launch {
        // Replies to the last loaded message; with none loaded, replyToId is null and the draft
        // goes out as a plain message.
        send(state.draft, replyToId = state.messages.lastOrNull()?.id)
    }

    fun sendPoll() = launch {
        send(state.draft, type = "poll")
    }

    /**
     * Order: store the message, unarchive the conversation for this user, clear the draft, reset
     * the typing tracker, reload. The tracker's result is not published here.
     */
    private suspend fun send(text: String, type: String = "text", replyToId: String? = null) {
        val self = requireProfile().userId
        val id = requireOpen()
        graph.messageModule.send(id, self, text, type = type, replyToId = replyToId)
        graph.unarchiveOnSend.apply(id, self)
        update { it.copy(draft = "") }
        typing.next("")
        loadConversation(requireProfile(), id)
    }

    /** The photo picker hands over the picked image's URI; its bytes (capped) are sent. */
    fun sendPhoto(uri: String) = launch {
        val self = requireProfile().userId
        val id = requireOpen()
        // Runs on IO; the cap on the bytes is applied inside ReadMediaBytes.
        val bytes = ReadMediaBytes(graph.appContext).read(uri)
        // The current draft is sent along with the photo bytes, and then cleared.
        graph.messageModule.sendPhoto(id, self, state.draft, bytes)
        graph.unarchiveOnSend.apply(id, self)
        update { it.copy(draft = "") }
        loadConversation(requireProfile(), id)
    }

    fun onTopicDraftChange(draft: String) {
        state = state.copy(topicDraft = draft)
    }

    /** A topic goes under the main conversation: the open one, or its display parent. */
    fun createTopicFromDraft() = launch {
        val self = requireProfile().userId
        val id = requireOpen()
        // Example: with topic T under main M open, the new topic goes under M; with M open, it
        // also goes under M.
        val parentId = graph.conversationModule.displayParentId(id, self) ?: id
        val topic = graph.conversationModule.createTopic(parentId, state.topicDraft, self)
        update { it.copy(topicDraft = "") }
        loadConversation(requireProfile(), topic.id)
    }

    // ---- lists ----

    fun addListItem() = launch {
        val id = requireOpen()
        // Throws "Not a list" when the open conversation has no list type.
        val type = checkNotNull(state.openListType) { "Not a list" }
        graph.listModule.addItem(id, type.id)
        reloadList(id, type.id)
    }

    fun saveListItem(key: String, values: Map<String, String>) = launch {
        val id = requireOpen()
        val type = checkNotNull(state.openListType) { "Not a list" }
        // The row is picked by its key; only the given field values are written.
        graph.listModule.updateFields(key, id, values)
        reloadList(id, type.id)
    }

    /** Reloads the rows; a borrowable list's rows are shared to the relay. */
    private suspend fun reloadList(conversationId: String, typeId: String) {
        val rows = graph.listModule.rows(conversationId, typeId)
        update { it.copy(listRows = rows) }
        // The screen gets the rows first; if sharing to the relay then throws, the error shows but
        // the rows stay updated.
        if (IsBorrowableType().matches(typeId)) {
            graph.transport.putBorrowable(conversationId, EncodeBorrowableRows().encode(rows))
        }
    }

    // ---- members ----

    fun openMembers() = launch {
        loadMembers(requireProfile().userId, requireOpen())
    }

    private suspend fun loadMembers(self: String, id: String) {
        val members = graph.membershipModule.activeMemberProfiles(id, self)
        // Contacts that are already members, and this user, are left out of the add list.
        val addable = graph.authModule.contactsExcluding(members.map { it.userId }.toSet() + self)
        val children = graph.conversationModule.displayChildren(id, self)
        val invite = graph.settingsModule.get(id, self, ChatListKeys.INVITE_LINK, null).orEmpty()
        update {
            it.copy(
                screen = Screen.MEMBERS,
                members = members,
                addableContacts = addable,
                selectableTopicChildren = children,
                selectedChildIds = it.selectedChildIds.filter { child -> children.any { c -> c.id == child } }.toSet(),
                inviteLink = invite,
            )
        }
    }

    fun setMemberScope(scope: MemberScope) {
        state = state.copy(memberScope = scope)
    }

    fun toggleSelectedChild(childId: String) {
        val selected = state.selectedChildIds
        // Toggles membership of the id in the set: present ids are removed, absent ones added.
        state = state.copy(selectedChildIds = if (childId in selected) selected - childId else selected + childId)
    }

    /**
     * A stored contact joins with the chosen scope; any other id is taken as a relay username,
     * looked up and attached.
     */
    fun addMember(userId: String) = launch {
        val self = requireProfile().userId
        val id = requireOpen()
        // Decides the path: a stored contact id is added directly with the member scope; any other
        // value is looked up as a relay account and fails with "No account named …" if none
        // exists.
        val known = graph.authModule.contacts().any { it.id == userId }
        if (known) {
            graph.membershipModule.addMember(id, userId, self, state.memberScope, state.selectedChildIds.toList())
        } else {
            val account = checkNotNull(graph.findRelayAccount.find(userId)) { "No account named $userId" }
            graph.attachLookedUpMember.attach(id, self, account)
        }
        loadMembers(self, id)
    }

    fun removeMember(memberId: String) = launch {
        val id = requireOpen()
        // Removal honours the same scope and selected topics as adding.
        graph.membershipModule.removeMember(id, memberId, state.memberScope, state.selectedChildIds.toList())
        loadMembers(requireProfile().userId, id)
    }

    fun setRole(userId: String, role: String) = launch {
        val id = requireOpen()
        graph.membershipModule.setRole(id, userId, role)
        loadMembers(requireProfile().userId, id)
    }

    fun leaveConversation() = launch {
        // Leaving makes the conversation unavailable to reopen, so the view returns HOME.
        graph.membershipModule.leave(requireOpen(), requireProfile().userId)
        goHomeNow()
    }

    fun createInvite() = launch {
        val id = requireOpen()
        // The link is stored per conversation and user; joinInvite finds the conversation by
        // matching it.
        val link = BuildInviteLink().build()
        graph.settingsModule.put(id, requireProfile().userId, ChatListKeys.INVITE_LINK, link)
        update { it.copy(inviteLink = link) }
    }

    /** Joins the conversation whose stored invite link matches; the inviter counts as adder. */
    fun joinInvite(token: String) = launch {
        val self = requireProfile().userId
        // The token is trimmed before lookup; invite.userId, the user who stored the link, is
        // recorded as the one who added the joiner.
        val invite = checkNotNull(graph.settingsModule.findInvite(token.trim())) { "Unknown invite link" }
        graph.membershipModule.addMemberToConversation(invite.conversationId, self, invite.userId)
        loadConversation(requireProfile(), invite.conversationId)
    }

    // ---- conversation settings ----

    fun openSettings() = launch {
        reloadSettings()
        update { it.copy(screen = Screen.SETTINGS) }
    }

    /**
     * The conversation's own setting rows are attached to a placeholder list item so
     * AttachListFlags can derive pinned, archived and muted the same way the home list does.
     */
    private suspend fun reloadSettings() {
        val self = requireProfile().userId
        val id = requireOpen()
        val rows = graph.settingsModule.conversationSettings(id, self)
        val flags = AttachListFlags().attach(
            listOf(ConversationListItem(id, "", DisplayRole.MAIN, null, null, false)),
            rows,
        ).first()
        val options = graph.conversationModule.placementOptions(id, self)
        val appearance = graph.settingsModule.appearanceFor(id, self)
        val durations = graph.configModule.muteDurations()
        update {
            it.copy(
                appearance = appearance,
                placementOptions = options,
                placementParentId = graph.conversationModule.getUserParentId(id),
                nickname = rows.firstOrNull { row -> row.key == NICKNAME }?.value.orEmpty(),
                openPinned = flags.pinOrder != 0L,
                openArchived = flags.archived,
                openMuted = flags.muted,
                muteDurations = durations,
            )
        }
    }

    /**
     * Every settings write runs inside launch, then reloads the settings so the screen shows what
     * was actually stored.
     */
    private fun settingsChange(work: suspend (conversationId: String, self: String) -> Unit) = launch {
        work(requireOpen(), requireProfile().userId)
        reloadSettings()
    }

    /** Stored as this user's setting on the conversation; it then titles the conversation. */
    fun saveNickname(name: String) = settingsChange { id, self ->
        if (name.isBlank()) graph.settingsModule.remove(id, self, NICKNAME)
        else graph.settingsModule.put(id, self, NICKNAME, name.trim())
    }

    /** A blank parent id places the conversation back on the main level. */
    fun setUserParent(parentId: String) = settingsChange { id, _ ->
        graph.conversationModule.setUserParentId(id, parentId.ifBlank { null })
    }

    fun setAppearanceMode(mode: AppearanceMode) = settingsChange { id, self ->
        graph.settingsModule.putAppearanceMode(id, self, mode)
    }

    fun setAppearanceBackground(color: String) = settingsChange { id, self ->
        graph.settingsModule.putAppearanceValue(id, self, AppearanceSettingKeys.BACKGROUND, color)
    }

    fun setAppearanceText(color: String) = settingsChange { id, self ->
        graph.settingsModule.putAppearanceValue(id, self, AppearanceSettingKeys.TEXT, color)
    }

    fun setAppearancePrimary(color: String) = settingsChange { id, self ->
        graph.settingsModule.putAppearanceValue(id, self, AppearanceSettingKeys.PRIMARY, color)
    }

    fun setAppearanceTextScale(scale: Float) = settingsChange { id, self ->
        graph.settingsModule.putAppearanceValue(id, self, AppearanceSettingKeys.TEXT_SCALE, scale.toString())
    }

    fun setAppearanceChatSize(value: Float) = settingsChange { id, self ->
        graph.settingsModule.putAppearanceValue(id, self, AppearanceSettingKeys.CHAT_TEXT_SP, value.toString())
    }

    fun setAppearanceTopicSize(value: Float) = settingsChange { id, self ->
        graph.settingsModule.putAppearanceValue(id, self, AppearanceSettingKeys.TOPIC_SP, value.toString())
    }

    fun resetAppearance() = settingsChange { id, self ->
        graph.settingsModule.clearAppearance(id, self)
    }

    /** Pinning stores the pin time, so later pins sort first. */
    fun togglePin() = settingsChange { id, self ->
        if (state.openPinned) graph.settingsModule.remove(id, self, ChatListKeys.PINNED)
        else graph.settingsModule.put(id, self, ChatListKeys.PINNED, System.currentTimeMillis().toString())
    }

    fun toggleArchive() = settingsChange { id, self ->
        if (state.openArchived) graph.settingsModule.remove(id, self, ChatListKeys.ARCHIVED)
        else graph.settingsModule.put(id, self, ChatListKeys.ARCHIVED, "true")
    }

    /** Mutes for the chosen mute duration (by id). */
    fun mute(durationId: String) = settingsChange { id, self ->
        val duration = checkNotNull(graph.configModule.muteDurations().firstOrNull { it.id == durationId }) {
            "Unknown mute duration"
        }
        // The end time comes from the chosen duration and the current time, and is stored as a
        // string under MUTE_UNTIL.
        val until = ResolveMuteUntil().until(duration.millis, System.currentTimeMillis())
        graph.settingsModule.put(id, self, ChatListKeys.MUTE_UNTIL, until.toString())
    }

    fun clearMute() = settingsChange { id, self ->
        graph.settingsModule.remove(id, self, ChatListKeys.MUTE_UNTIL)
    }

    fun markUnread() = settingsChange { id, self ->
        graph.settingsModule.put(id, self, ChatListKeys.MARKED_UNREAD, "true")
    }

    fun deleteConversation() = launch {
        // The deleted conversation can no longer be shown, so the view goes HOME.
        graph.deleteConversation.delete(requireOpen())
        goHomeNow()
    }

    // ---- people and profiles ----

    /** Developer tool: a new local profile that is not made active. */
    fun createContact(name: String) = launch {
        graph.authModule.createContact(name)
        update { it.copy(profiles = graph.authModule.knownProfiles()) }
    }

    /** Stores the contact and writes it to the device address book too. */
    fun saveDirectoryContact(entry: NewDirectoryContact) = launch {
        val profile = requireProfile()
        val contact = graph.directoryModule.create(profile.userId, entry)
        // The identifier goes to one slot by kind. Example: a phone kind writes (name, identifier,
        // ""); any other kind writes (name, "", identifier). The address book skips blank values.
        val phone = ParseIdentifierKind().parse(entry.kind) == IdentifierKind.PHONE
        graph.directoryModule.writeDeviceContact(
            contact.displayName,
            if (phone) contact.identifierLabel else "",
            if (phone) "" else contact.identifierLabel,
        )
        reloadDirectory(profile)
    }

    fun blockContact(userId: String, reason: String) = launch {
        val profile = requireProfile()
        graph.directoryModule.block(profile.userId, userId, reason)
        reloadDirectory(profile)
    }

    fun syncAddressBook() = launch {
        val profile = requireProfile()
        graph.directoryModule.importAddressBook(profile.userId)
        reloadDirectory(profile)
    }

    fun switchProfile(key: String) = launch {
        // connect closes the previous profile's socket before opening one for the new profile.
        val profile = graph.authModule.switchProfile(key)
        connect(profile)
        goHomeNow()
    }

    fun saveProfile(patch: ProfileUpdate) = launch {
        val profile = graph.authModule.updateProfile(patch)
        reloadHome(profile)
    }

    fun unarchive(conversationId: String) = launch {
        val profile = requireProfile()
        graph.settingsModule.remove(conversationId, profile.userId, ChatListKeys.ARCHIVED)
        reloadHome(profile)
    }

    fun search(query: String) = launch {
        val hits = graph.searchModule.find(requireProfile().userId, query)
        update { it.copy(screen = Screen.SEARCH, searchQuery = query, searchHits = hits) }
    }

    // ---- calls ----

    fun startCall() = launch {
        // The status shown comes from the call the module returns.
        val call = graph.callModule.start(requireOpen(), requireProfile().userId)
        update { it.copy(screen = Screen.IN_CALL, callStatus = call.state) }
    }

    fun acceptCall() = launch {
        graph.callModule.accept(requireProfile().userId)
        // The status comes from the active call, or is empty when there is none.
        update { it.copy(screen = Screen.IN_CALL, callStatus = graph.callModule.active?.state.orEmpty()) }
    }

    fun rejectCall() = launch {
        graph.callModule.reject()
        afterCall()
    }

    fun endCall() = launch {
        graph.callModule.end()
        afterCall()
    }

    /**
     * Returns to the open conversation, else HOME, then refreshes the status from the active call,
     * empty when none remains.
     */
    private suspend fun afterCall() {
        val id = state.openConversationId
        if (id != null) loadConversation(requireProfile(), id) else goHomeNow()
        update { it.copy(callStatus = graph.callModule.active?.state.orEmpty()) }
    }

    /** Opens the incoming call named by a notification, while it is still the active one. */
    fun openCall(callId: String) = launch {
        started.join()
        // Does nothing if the call has ended or a different call is now active.
        val call = graph.callModule.active?.takeIf { it.id == callId } ?: return@launch
        update { it.copy(screen = Screen.INCOMING_CALL, callStatus = call.state) }
    }

    // ---- app settings ----

    /** The replacement phone as country ISO and national number. */
    fun changePhone(current: String, replacement: String) = launch {
        val profile = graph.authModule.changePhone(current, replacement)
        reloadHome(profile)
    }

    /** Wipes the active account once the typed phrase matches. */
    fun deleteAccount(phrase: String) = launch {
        // A mismatched phrase throws from require, which shows as the error, before anything is
        // wiped.
        require(DeletePhrase().matches(phrase)) { "Type delete to confirm" }
        val profile = requireProfile()
        graph.wipeAccount.wipe(profile.userId)
        // The wiped account's socket is closed and the generation reset, so later connects and
        // onCleared skip it.
        if (socketGeneration != 0) graph.transport.closeSocket(socketGeneration)
        socketGeneration = 0
        val next = ResolveOpenScreen(ProcessAccounts()).screen(graph.authModule.knownProfiles())
        val current = graph.authModule.currentProfile()
        // Another remaining profile may become current; with none, profile is set to null and the
        // screen comes from the remaining profiles.
        current?.let { reloadHome(it) }
        update {
            it.copy(
                screen = next, profile = current, openConversationId = null,
                authStep = "", activeViewObject = null,
            )
        }
    }

    fun togglePreview() = launch {
        val profile = requireProfile()
        // Stored as "true" or "false" under the ACCOUNT scope, then mirrored into the state.
        val next = !state.notificationPreview
        graph.settingsModule.put(ChatListKeys.ACCOUNT, profile.userId, ChatListKeys.NOTIFY_PREVIEW, next.toString())
        update { it.copy(notificationPreview = next) }
    }

    // ---- live socket ----

    /** Registers the account with the relay (which gives the session), opens its live socket, pulls waiting rows. */
    private suspend fun connect(profile: LocalProfile) {
        // Registering comes first because it gives the session the socket needs; the old socket is
        // then closed by its generation and a new one opened.
        graph.transport.registerAccount(
            profile.userId, profile.publicKeyBase64, profile.email.orEmpty(), profile.phoneE164.orEmpty(),
            profile.displayName, profile.email.orEmpty(),
        )
        if (socketGeneration != 0) graph.transport.closeSocket(socketGeneration)
        // Each frame is queued with the profile it belongs to; the close callback does nothing, so
        // a dropped socket is not reopened here.
        socketGeneration = graph.transport.openSocket(profile.userId, { text -> frames.trySend(profile to text) }, {})
        // Rows queued before the socket opened come through the receive path once.
        quiet {
            graph.syncWaiting.sync(profile, 0L)
            // reloadVisible reads state, so it runs on the main thread.
            withContext(Dispatchers.Main) { reloadVisible(profile) }
        }
    }

    /**
     * Message rows go through the receive path, call signals to the call module, presence to the
     * open conversation's peer-activity line.
     */
    private suspend fun onFrame(profile: LocalProfile, text: String) {
        // A frame that is not JSON throws here and is dropped by the consumer loop; an unknown or
        // missing type does nothing.
        val json = JSONObject(text)
        when (json.optString("type")) {
            "message" -> {
                // The frame itself is not decoded; it only triggers a pull of the waiting rows.
                graph.syncWaiting.sync(profile, 0L)
                withContext(Dispatchers.Main) { reloadVisible(profile) }
            }
            "call-signal" -> {
                // An offer in a conversation not held here yet brings it, as a first message does.
                if (json.optString("signal") == "offer" && json.optString("accountId") != profile.userId) {
                    val offer = IncomingMessage(
                        json.optString("accountId"), json.optString("conversationId"), "", "", System.currentTimeMillis(),
                        json.optString("title"), json.optString("conversationType"), json.optString("senderDisplayName"),
                        json.optString("senderPublicKey"),
                    )
                    graph.acceptRemoteChat.accept(offer, profile.userId)
                }
                graph.callModule.onSignal(text, profile.userId)
                // Without an active call, the screen and status stay as they are.
                val call = graph.callModule.active ?: return
                update {
                    // Example: an incoming call in "ringing" opens INCOMING_CALL; a call that
                    // ended while a call screen shows returns to the conversation, or HOME; any
                    // other case keeps the screen.
                    val screen = when {
                        call.direction == "in" && call.state == "ringing" -> Screen.INCOMING_CALL
                        call.endedAt != null && (it.screen == Screen.IN_CALL || it.screen == Screen.INCOMING_CALL) ->
                            if (it.openConversationId != null) Screen.CONVERSATION else Screen.HOME
                        else -> it.screen
                    }
                    it.copy(screen = screen, callStatus = call.state)
                }
            }
            "presence" -> {
                // This account's own presence echoes are ignored.
                if (json.optString("accountId") == profile.userId) return
                val activity = if (json.optString("state") == "typing") "typing…" else ""
                update {
                    // Only the open conversation's typing line changes; frames for other
                    // conversations leave the state as it is.
                    if (it.openConversationId == json.optString("conversationId")) it.copy(peerActivity = activity) else it
                }
            }
        }
    }

    /** After new messages: the open conversation's history, else the home list. */
    private fun reloadVisible(profile: LocalProfile) {
        // Called on the main thread, so state is read there; the reload itself runs on IO through
        // quiet.
        val id = state.openConversationId
        quiet {
            if (id != null && state.screen == Screen.CONVERSATION) loadConversation(profile, id) else reloadHome(profile)
        }
    }

    override fun onCleared() {
        // Closing the channel ends the frame loop; the socket opened here is closed by its
        // generation.
        frames.close()
        if (socketGeneration != 0) graph.transport.closeSocket(socketGeneration)
    }

    // ---- plumbing ----

    /** Runs [work] on IO with the busy flag set; a failure shows as the error. */
    private fun launch(work: suspend () -> Unit): Job =
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so busyCount and state change there.
            // Only work hops to IO.
            busyCount++
            state = state.copy(busy = true, error = null)
            try {
                withContext(Dispatchers.IO) { work() }
            } catch (e: CancellationException) {
                // Rethrown so cancellation ends the job instead of showing as an error.
                throw e
            } catch (e: Exception) {
                state = state.copy(error = e.message ?: e.javaClass.simpleName)
            } finally {
                // Runs on success, failure and cancellation alike, so the count always returns to
                // where it was.
                busyCount--
                state = state.copy(busy = busyCount > 0)
            }
        }

    /** Background refresh: no busy flag, failures dropped. */
    private fun quiet(work: suspend () -> Unit) {
        // For background refreshes: no busy flag, and any failure is dropped.
        viewModelScope.launch { runCatching { withContext(Dispatchers.IO) { work() } } }
    }

    private suspend fun update(change: (UiState) -> UiState) {
        // change runs on the main thread against the latest state, so overlapping jobs each apply
        // their fields to the newest value instead of overwriting one another with stale copies.
        withContext(Dispatchers.Main) { state = change(state) }
    }

    /** The view object that opens HOME, so its footer item is marked there. */
    private fun homeViewObject(): String? =
        graph.configModule.viewObjects().firstOrNull { it.id.equals(Screen.HOME.name, ignoreCase = true) }?.id

    /**
     * Throws "Sign in first", which launch shows as the error.
     */
    private fun requireProfile(): LocalProfile =
        checkNotNull(graph.authModule.currentProfile()) { "Sign in first" }

    /**
     * Throws "No conversation open" when no conversation is open.
     */
    private fun requireOpen(): String = checkNotNull(state.openConversationId) { "No conversation open" }

    /** Builds the view model on the app's graph. */
    class Factory(private val graph: AppGraph) : ViewModelProvider.Factory {
        /**
         * Builds VarlistViewModel whatever class is asked for; the cast is unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = VarlistViewModel(graph) as T
    }

    /**
     * NICKNAME is the setting key that saveNickname writes and that loadConversation and
     * reloadSettings read.
     */
    private companion object {
        /** This user's own name for a conversation. */
        const val NICKNAME = "nickname"
    }
}
