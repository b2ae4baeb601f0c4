/*
 * Wires the app's dependencies by hand. `create` builds each store, parser and module once from
 * the application context, passes shared instances into the constructors that need them, and
 * returns them bundled as read-only properties. Build order matters: `configModule` comes first
 * because later code reads its data (country dials, identity hosts, transport endpoints,
 * appearance defaults, invite copy, UI object catalog). The Room database and its DAO-backed
 * stores come next, and the transport must exist before the message, push token, presence and call
 * pieces. Some objects are deliberately shared, such as one `ListEngine` and one endpoint session
 * table. `syncWaiting` is the one property built lazily, after construction.
 */
package io.zenvonor.varlist.core

import android.content.Context

import androidx.room.Room
import androidx.work.WorkManager

import io.zenvonor.varlist.appearance.AssembleUiObjectCatalog
import io.zenvonor.varlist.appearance.EncodeUiLookRows
import io.zenvonor.varlist.appearance.FetchUiChildren
import io.zenvonor.varlist.appearance.GroupUiLookOverrides
import io.zenvonor.varlist.appearance.HydrateUiObjects
import io.zenvonor.varlist.appearance.ProcessUiChildren
import io.zenvonor.varlist.appearance.ResolveUiLook
import io.zenvonor.varlist.appearance.UiObjectCatalogParser
import io.zenvonor.varlist.appearance.UiObjectModule
import io.zenvonor.varlist.appearance.UiObjectStore
import io.zenvonor.varlist.calls.BuildCallSignal
import io.zenvonor.varlist.calls.CallModule
import io.zenvonor.varlist.calls.CallStore
import io.zenvonor.varlist.calls.ParseCallSignal
import io.zenvonor.varlist.calls.WebRtcEngine
import io.zenvonor.varlist.chat.AcceptRemoteChat
import io.zenvonor.varlist.chat.AttachLookedUpMember
import io.zenvonor.varlist.chat.ChatPresence
import io.zenvonor.varlist.chat.ConversationModule
import io.zenvonor.varlist.chat.ConversationStore
import io.zenvonor.varlist.chat.CryptoModule
import io.zenvonor.varlist.chat.DeleteConversation
import io.zenvonor.varlist.chat.EnsureRemoteConversation
import io.zenvonor.varlist.chat.EnsureRemoteMember
import io.zenvonor.varlist.chat.EnsureRemoteSeal
import io.zenvonor.varlist.chat.EnsureRemoteUser
import io.zenvonor.varlist.chat.FormatConversationTime
import io.zenvonor.varlist.chat.KeepMediaFile
import io.zenvonor.varlist.chat.MembershipModule
import io.zenvonor.varlist.chat.MessageModule
import io.zenvonor.varlist.chat.MessageNumberStore
import io.zenvonor.varlist.chat.MessageStore
import io.zenvonor.varlist.chat.NextMessageId
import io.zenvonor.varlist.chat.PendingSendStore
import io.zenvonor.varlist.chat.RecipientSeals
import io.zenvonor.varlist.chat.ResolveDisplayParent
import io.zenvonor.varlist.chat.ResolveDisplayRole
import io.zenvonor.varlist.chat.ResolveEffectiveParent
import io.zenvonor.varlist.chat.ResolveMemberNames
import io.zenvonor.varlist.chat.ResolveMembershipTargets
import io.zenvonor.varlist.chat.SealedKeyStore
import io.zenvonor.varlist.chat.SearchModule
import io.zenvonor.varlist.chat.SearchTexts
import io.zenvonor.varlist.chat.SessionKeyStore
import io.zenvonor.varlist.chat.ShouldClearArchive
import io.zenvonor.varlist.chat.SodiumCrypto
import io.zenvonor.varlist.chat.UnarchiveOnNewMessage
import io.zenvonor.varlist.chat.UnarchiveOnSend
import io.zenvonor.varlist.chat.UtcMinute
import io.zenvonor.varlist.directory.ApplyInviteTemplate
import io.zenvonor.varlist.directory.BuildDirectoryRows
import io.zenvonor.varlist.directory.ContactsPermission
import io.zenvonor.varlist.directory.DirectoryModule
import io.zenvonor.varlist.directory.DirectoryStore
import io.zenvonor.varlist.directory.ExcludeBlocked
import io.zenvonor.varlist.directory.IdentifierText
import io.zenvonor.varlist.directory.InviteCopyParser
import io.zenvonor.varlist.directory.KeepDeviceContact
import io.zenvonor.varlist.directory.MatchOnVarlist
import io.zenvonor.varlist.directory.PickDeviceIdentifier
import io.zenvonor.varlist.directory.ProcessReportReasons
import io.zenvonor.varlist.directory.ReadAddressBook
import io.zenvonor.varlist.directory.ReportReasonParser
import io.zenvonor.varlist.directory.SplitDirectoryContacts
import io.zenvonor.varlist.directory.WriteAddressBook
import io.zenvonor.varlist.identity.ApplyClearPhoto
import io.zenvonor.varlist.identity.AttachIdentifier
import io.zenvonor.varlist.identity.AuthModule
import io.zenvonor.varlist.identity.BuildAccountIdentifier
import io.zenvonor.varlist.identity.BuildLocalUserEntity
import io.zenvonor.varlist.identity.CoalesceImportedPhoto
import io.zenvonor.varlist.identity.CountryDialParser
import io.zenvonor.varlist.identity.CreatedAtOrNow
import io.zenvonor.varlist.identity.DisplayNameOrPhone
import io.zenvonor.varlist.identity.EnsureAccountIdentifier
import io.zenvonor.varlist.identity.EntryActionParser
import io.zenvonor.varlist.identity.FetchUserByIdentifier
import io.zenvonor.varlist.identity.FindCountryDial
import io.zenvonor.varlist.identity.FindIdentityServiceHost
import io.zenvonor.varlist.identity.GenerateLocalIdentifier
import io.zenvonor.varlist.identity.IdentifierForRemote
import io.zenvonor.varlist.identity.IdentifierTaken
import io.zenvonor.varlist.identity.IdentifierWasFilled
import io.zenvonor.varlist.identity.IdentityServiceHostParser
import io.zenvonor.varlist.identity.ImportPhotoIfPresent
import io.zenvonor.varlist.identity.ImportProfilePhoto
import io.zenvonor.varlist.identity.InstallIdentityStore
import io.zenvonor.varlist.identity.KeypairFactory
import io.zenvonor.varlist.identity.LocalAccountLookup
import io.zenvonor.varlist.identity.LocalProfileBySignIn
import io.zenvonor.varlist.identity.LocalProfileStore
import io.zenvonor.varlist.identity.LocalUserStore
import io.zenvonor.varlist.identity.NormalizeDisplayName
import io.zenvonor.varlist.identity.NormalizeEmail
import io.zenvonor.varlist.identity.NormalizePhone
import io.zenvonor.varlist.identity.OptionalAbout
import io.zenvonor.varlist.identity.ParseIdentifierKind
import io.zenvonor.varlist.identity.PersistFilledIdentifier
import io.zenvonor.varlist.identity.PhoneFromSignup
import io.zenvonor.varlist.identity.ProcessEntryActions
import io.zenvonor.varlist.identity.ProcessIdentityServiceHosts
import io.zenvonor.varlist.identity.ProcessRegistrationTypes
import io.zenvonor.varlist.identity.RegistrationTypeParser
import io.zenvonor.varlist.identity.ResolveEnsuredProfile
import io.zenvonor.varlist.identity.ShouldClearPhoto
import io.zenvonor.varlist.identity.StripNationalZero
import io.zenvonor.varlist.lists.ListEngine
import io.zenvonor.varlist.lists.ListItemStore
import io.zenvonor.varlist.lists.ListModule
import io.zenvonor.varlist.lists.ResolveListRows
import io.zenvonor.varlist.notify.EarlierSeq
import io.zenvonor.varlist.notify.ParseSyncRows
import io.zenvonor.varlist.notify.PostChatNotification
import io.zenvonor.varlist.notify.PushTokenStore
import io.zenvonor.varlist.notify.ReceiveWaiting
import io.zenvonor.varlist.notify.SyncCursor
import io.zenvonor.varlist.notify.SyncWaiting
import io.zenvonor.varlist.settings.AppearanceDefaultsParser
import io.zenvonor.varlist.settings.EncodeLookRows
import io.zenvonor.varlist.settings.ParseAppearanceMode
import io.zenvonor.varlist.settings.ParseTextScale
import io.zenvonor.varlist.settings.PrefsUserParentStore
import io.zenvonor.varlist.settings.ResolveConversationAppearance
import io.zenvonor.varlist.settings.SettingsModule
import io.zenvonor.varlist.settings.SettingsStore

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Composition root: builds the app's object graph. */
class AppGraph(
    val container: Container,
    val router: Router,
    val configModule: ConfigModule,
    val database: AppDatabase,
    val authModule: AuthModule,
    val cryptoModule: CryptoModule,
    val conversationModule: ConversationModule,
    val membershipModule: MembershipModule,
    val messageModule: MessageModule,
    val settingsModule: SettingsModule,
    val listModule: ListModule,
    val uiObjectModule: UiObjectModule,
    val directoryModule: DirectoryModule,
    val unarchiveOnSend: UnarchiveOnSend,
    val transport: Transport,
    val deleteConversation: DeleteConversation,
    val searchModule: SearchModule,
    val wipeAccount: WipeAccount,
    val callModule: CallModule,
    val notifications: PostChatNotification,
    val appContext: Context,
    val identityRemote: IdentityRemote,
    val findRelayAccount: FindRelayAccount,
    val attachLookedUpMember: AttachLookedUpMember,
    val acceptRemoteChat: AcceptRemoteChat,
    val chatPresence: ChatPresence,
    val buildReceiptBody: BuildReceiptBody,
    val uploadSavedPushToken: UploadSavedPushToken,
) {
    /** Sync of waiting items over the shared transport, built on first use. */
    val syncWaiting: SyncWaiting by lazy {
        // This is built lazily because `ReceiveWaiting` receives `this`, the finished graph, which
        // cannot be passed from inside `create`. The first read happens after the constructor has
        // returned. Kotlin's default `lazy` is synchronized, so concurrent first reads still
        // produce one instance, with one `SyncCursor` made from `appContext`.
        SyncWaiting(
            transport = transport,
            cursor = SyncCursor(appContext),
            parseSyncRows = ParseSyncRows(),
            receiveWaiting = ReceiveWaiting(this),
            earlierSeq = EarlierSeq(),
        )
    }

    /**
     * The companion holds the factory that assembles every constructor argument of `AppGraph` in
     * dependency order.
     */
    companion object {
        /**
         * Each call builds a complete new graph, including a new Room database instance, new
         * stores, a new `CoroutineScope` for calls and a new transport session table. Calling it
         * twice therefore gives two graphs that share no in-memory state.
         */
        fun create(context: Context): AppGraph {
            // Every long-lived object below (`Router`, stores, `WorkManager`, `WebRtcEngine`, the
            // notifications) gets this application context, so none of them holds the caller's
            // `Activity` or `Service`.
            val app = context.applicationContext

            // The same `Container` instance goes to both `conversationModule` and `messageModule`,
            // so they see one shared object.
            val container = Container()
            // The `Router` is the first positional argument to `ConfigModule` and is also exposed
            // on the graph.
            val router = Router(app)

            // One `ListEngine` is handed to both `ConfigModule` and `ListModule`. Giving either
            // one its own instance would split them onto separate engines.
            val engine = ListEngine()
            // From here to `processIdentityHosts`, each parser or processor is built with no
            // arguments and is used only as a `ConfigModule` constructor argument.
            val processObjectIds = ProcessObjectIds()
            val parseStartPage = StartPageParser()
            val parseStartPageAction = ParseStartPageAction()
            val parseCountryDials = CountryDialParser()
            val parseUiObjectCatalog = UiObjectCatalogParser()
            val assembleCatalog = AssembleUiObjectCatalog()
            val parseAppearanceDefaults = AppearanceDefaultsParser()
            // Registration-type parsing and processing are kept as a separate pair, like the
            // view-object, endpoint, report-reason, entry-action and identity-host pairs below.
            val parseRegistrationType = RegistrationTypeParser()
            val processRegistrationTypes = ProcessRegistrationTypes()
            val parseViewObject = ViewObjectParser()
            val processViewObjects = ProcessViewObjects()
            val parseTransportEndpoint = ParseTransportEndpoint()
            val processTransportEndpoints = ProcessTransportEndpoints()
            val parseReportReason = ReportReasonParser()
            val processReportReasons = ProcessReportReasons()
            val parseInviteCopy = InviteCopyParser()
            val parseEntryAction = EntryActionParser()
            val processEntryActions = ProcessEntryActions()
            val parseIdentityHost = IdentityServiceHostParser()
            val processIdentityHosts = ProcessIdentityServiceHosts()

            // The arguments are positional, so their order must follow `ConfigModule`'s parameter
            // list. Note that `engine` sits between `parseAppearanceDefaults` and
            // `parseRegistrationType`. Later steps call `countryDials()`,
            // `identityServiceHosts()`, `transportEndpoints()` (twice), `appearanceDefaults()`,
            // `inviteCopy()` and `uiObjects()` on this instance.
            val configModule = ConfigModule(
                router, processObjectIds, parseStartPage, parseStartPageAction, parseCountryDials,
                parseUiObjectCatalog, assembleCatalog, parseAppearanceDefaults,
                engine,
                parseRegistrationType,
                processRegistrationTypes,
                parseViewObject,
                processViewObjects,
                parseTransportEndpoint,
                processTransportEndpoints,
                parseReportReason,
                processReportReasons,
                parseInviteCopy,
                parseEntryAction,
                processEntryActions,
                parseIdentityHost,
                processIdentityHosts,
            )

            // This single database instance backs every DAO-based store below, and `WipeAccount`
            // also uses three of its DAOs directly. It is exposed as `database`.
            val db = Room.databaseBuilder(app, AppDatabase::class.java, "varlist.db")
                .fallbackToDestructiveMigration() // schema changes drop and rebuild the database
                .build()
            // `ConversationStore` joins the conversation and member DAOs. The one instance is
            // shared by membership, conversation, message, remote-chat, presence, call, delete and
            // search code.
            val conversationStore = ConversationStore(db.conversationDao(), db.memberDao())
            // `messageStore` is shared by `MessageModule` and `DeleteConversation`.
            val messageStore = MessageStore(db.messageDao())
            val pendingSendStore = PendingSendStore(db.pendingSendDao())
            // `localUserStore` is read or written by auth, membership, conversation, message,
            // remote-chat, directory lookup, call and wipe code.
            val localUserStore = LocalUserStore(db.localUserDao())
            // `SettingsStore` combines the library-wide and per-conversation setting DAOs. It is
            // used by `SettingsModule` and by `DeleteConversation`.
            val settingsStore = SettingsStore(db.settingLibraryDao(), db.conversationSettingDao())
            val uiObjectStore = UiObjectStore(db.uiObjectSettingDao())
            val listItemStore = ListItemStore(db.listItemDao())
            // `sealedKeyStore` is shared by `MembershipModule`, `RecipientSeals` and
            // `EnsureRemoteSeal`, so seals written on one path are visible to the others.
            val sealedKeyStore = SealedKeyStore(db.sealedSessionKeyDao())
            // This store is built from the app context rather than from `db`. It is shared by the
            // conversation, message and settings modules.
            val userParentStore = PrefsUserParentStore(app)
            // One `ParseIdentifierKind` is reused by `profileStore`, `BuildLocalUserEntity` and
            // `DirectoryModule`.
            val parseIdentifierKind = ParseIdentifierKind()
            // `profileStore` is shared by `AuthModule`, `CryptoModule`, `PersistFilledIdentifier`
            // and `WipeAccount`.
            val profileStore = LocalProfileStore(app, parseIdentifierKind)
            // `SodiumCrypto` is created once. That same instance feeds `keypairFactory` and
            // `cryptoModule`.
            val sodium = SodiumCrypto.create()
            val keypairFactory = KeypairFactory(sodium)
            // Country dials are read once from config and passed to `AuthModule`,
            // `PhoneFromSignup` and `DirectoryModule`. This requires `configModule` to be built
            // before this line.
            val countryDials = configModule.countryDials()
            // `PersistFilledIdentifier` writes through `profileStore`. It is reached only through
            // `ResolveEnsuredProfile` inside `AuthModule`.
            val persistFilledIdentifier = PersistFilledIdentifier(profileStore, IdentifierWasFilled())
            // `ImportProfilePhoto` is used here only wrapped in `ImportPhotoIfPresent`.
            val importProfilePhoto = ImportProfilePhoto(app)

            // `BuildAccountIdentifier` is built with `NormalizeEmail` and
            // `NormalizePhone(StripNationalZero())` in three places: here, in `PhoneFromSignup`
            // and in `DirectoryModule`. A change to identifier normalization has to be made in all
            // three to keep them producing the same identifiers.
            val authModule = AuthModule(
                profileStore = profileStore,
                keypairFactory = keypairFactory,
                localUserStore = localUserStore,
                normalizeDisplayName = NormalizeDisplayName(),
                optionalAbout = OptionalAbout(),
                buildAccountIdentifier = BuildAccountIdentifier(NormalizeEmail(), NormalizePhone(StripNationalZero())),
                findCountryDial = FindCountryDial(),
                countryDials = countryDials,
                fetchUserByIdentifier = FetchUserByIdentifier(localUserStore),
                identifierTaken = IdentifierTaken(),
                attachIdentifier = AttachIdentifier(),
                buildLocalUserEntity = BuildLocalUserEntity(parseIdentifierKind),
                createdAtOrNow = CreatedAtOrNow(),
                generateLocalIdentifier = GenerateLocalIdentifier(),
                resolveEnsuredProfile = ResolveEnsuredProfile(
                    ensureAccountIdentifier = EnsureAccountIdentifier(),
                    persistFilledIdentifier = persistFilledIdentifier,
                ),
                importPhotoIfPresent = ImportPhotoIfPresent(importProfilePhoto),
                coalesceImportedPhoto = CoalesceImportedPhoto(),
                applyClearPhoto = ApplyClearPhoto(),
                shouldClearPhoto = ShouldClearPhoto(),
                identifierForRemote = IdentifierForRemote(),
                localProfileBySignIn = LocalProfileBySignIn(),
            )
            // The session keys live in a `SessionKeyStore` built from the app context, separate
            // from the Room-backed `sealedKeyStore`.
            val cryptoModule = CryptoModule(
                sodium = sodium,
                sessionKeyStore = SessionKeyStore(app),
                profileStore = profileStore,
            )
            // `MembershipModule` is built before `ConversationModule` and `MessageModule` because
            // both take it as an argument.
            val membershipModule = MembershipModule(
                conversationStore = conversationStore,
                localUserStore = localUserStore,
                sealedKeyStore = sealedKeyStore,
                cryptoModule = cryptoModule,
                resolveTargets = ResolveMembershipTargets(),
                resolveMemberNames = ResolveMemberNames(),
            )
            val conversationModule = ConversationModule(
                conversationStore = conversationStore,
                container = container,
                resolveDisplayRole = ResolveDisplayRole(),
                resolveEffectiveParent = ResolveEffectiveParent(),
                resolveDisplayParent = ResolveDisplayParent(),
                userParentStore = userParentStore,
                membershipModule = membershipModule,
                localUserStore = localUserStore,
                formatConversationTime = FormatConversationTime(),
            )

            // One session table and one response stream are shared by the transport's requests.
            val sessions = EndpointSessions()
            // `InstallIdentityStore` is shared by `IdentityRemote`, `PostPushToken`, `FetchSync`
            // and `PostAck`.
            val installIdentityStore = InstallIdentityStore(app)
            // `responseStream` feeds the `ReadHttpBody` inside `postJson`, `identityPost`,
            // `PostBytes` and the sync `GetText`.
            val responseStream = ResponseStream()
            // `postJson` serves transport registration, publishing and acks. `identityPost`
            // differs from it only by the extra `20000` argument, and it is used for the identity
            // service calls.
            val postJson = PostJson(ReadHttpBody(responseStream), ApplySessionHeader())
            val identityPost = PostJson(ReadHttpBody(responseStream), ApplySessionHeader(), 20000)
            // One `ServerErrorMessage` is shared by `RequireOtpSent`, `ParseLoginMethod` and
            // `ParseAccountSession`.
            val serverErrorMessage = ServerErrorMessage()
            val findIdentityHost = FindIdentityServiceHost()
            val identityHosts = configModule.identityServiceHosts()
            val registrationPaths = RegistrationPaths()
            val loginPaths = LoginPaths()
            // `requireOtpSent` is shared by `IdentityRemote` and `SendLoginOtpWhenNeeded`.
            val requireOtpSent = RequireOtpSent(serverErrorMessage)
            // The hosts are looked up by the literal keys "register" and "login", and `.http` is
            // read immediately. `IdentityRemote` therefore holds fixed host values from build
            // time, not a live view of the config.
            val registerHost = findIdentityHost.find(identityHosts, "register").http
            val loginHost = findIdentityHost.find(identityHosts, "login").http

            // The arguments are positional, so their order must match `IdentityRemote`'s
            // constructor. `PhoneFromSignup` repeats the normalization chain and country dials
            // used by `AuthModule`.
            val identityRemote = IdentityRemote(
                registerHost,
                loginHost,
                identityPost,
                registrationPaths,
                loginPaths,
                BuildPhoneBody(),
                BuildConfirmPhoneBody(),
                BuildLoginMethodBody(),
                BuildPasswordLoginBody(),
                BuildConfirmLoginOtpBody(),
                requireOtpSent,
                ParseLoginMethod(serverErrorMessage),
                ParseAccountSession(serverErrorMessage),
                installIdentityStore,
                SendLoginOtpWhenNeeded(identityPost, loginPaths, BuildLoginOtpBody(), requireOtpSent),
                PhoneFromSignup(
                    buildAccountIdentifier = BuildAccountIdentifier(
                        NormalizeEmail(), NormalizePhone(StripNationalZero()),
                    ),
                    findCountryDial = FindCountryDial(),
                    countryDials = countryDials,
                    displayNameOrPhone = DisplayNameOrPhone(),
                ),
            )

            // The transport is declared as the `Transport` type, and the rest of the graph only
            // sees that type. The shared `sessions` table reaches registration, publishing, the
            // live socket and its endpoint picker, push-token upload, sync fetch and ack. Session
            // state set by `RegisterOnEndpoints` is therefore what every later call reads.
            val transport: Transport = LocalTransport(
                configModule.transportEndpoints(),
                RegisterOnEndpoints(postJson, ParseSession(), sessions),
                PublishToEndpoints(postJson, sessions),
                HashIdentifier(),
                PickIdentifier(),
                BuildAccountBody(),
                BuildMessageBody(),
                OpenLiveSocket(sessions, PickLiveEndpoint(sessions), ServerSocket()),
                PostBytes(ReadHttpBody(responseStream), ApplySessionHeader()),
                ParseMediaId(),
                sessions,
                PostPushToken(PublishToEndpoints(postJson, sessions), BuildPushTokenBody(), installIdentityStore),
                FetchSync(
                    GetText(ReadHttpBody(responseStream), ApplySessionHeader()),
                    sessions,
                    installIdentityStore,
                    SyncBody(),
                ),
                PostAck(postJson, sessions, BuildAckBody(), installIdentityStore, AckAccepted()),
            )

            // `pushTokenStore` is shared by `CurrentPushToken` and `UploadSavedPushToken`.
            val pushTokenStore = PushTokenStore(app)
            // This needs `transport`, so it comes after the transport is built. It is exposed on
            // the graph to be invoked from outside `create`.
            val uploadSavedPushToken = UploadSavedPushToken(
                currentPushToken = CurrentPushToken(
                    store = pushTokenStore,
                    readFirebaseToken = ReadFirebaseToken(app),
                ),
                store = pushTokenStore,
                transport = transport,
            )

            // This is passed to messageModule as a method reference (schedulePendingRelease). The work
            // is scheduled with the application's WorkManager instance.
            val schedulePendingRelease = SchedulePendingRelease(WorkManager.getInstance(app))
            // `MessageModule` takes the transport, membership and crypto modules, so it has to
            // follow them. Media kept for pending sends goes under a "pending-send" directory in
            // the app's files dir. Message ids come from `NextMessageId`, which combines
            // `UtcMinute` with a `MessageNumberStore` built on the app context.
            val messageModule = MessageModule(
                messageStore = messageStore,
                conversationStore = conversationStore,
                userParentStore = userParentStore,
                cryptoModule = cryptoModule,
                membershipModule = membershipModule,
                transport = transport,
                container = container,
                localUserStore = localUserStore,
                recipientSeals = RecipientSeals(sealedKeyStore),
                buildChatEnvelope = BuildChatEnvelope(),
                nextMessageId = NextMessageId(UtcMinute(), MessageNumberStore(app)),
                pendingSendStore = pendingSendStore,
                keepMediaFile = KeepMediaFile(File(app.filesDir, "pending-send")),
                schedulePendingRelease = schedulePendingRelease::invoke,
            )

            // Relay lookups read through their own response stream.
            val responseForGet = ResponseStream()
            // Relay lookups use the same `transportEndpoints()` list as the transport, but they
            // read bodies through `responseForGet` and not through the transport's stream.
            val findRelayAccount = FindRelayAccount(
                endpoints = configModule.transportEndpoints(),
                getText = GetText(ReadHttpBody(responseForGet), ApplySessionHeader()),
                parseRelayAccount = ParseRelayAccount(),
            )
            // Accepting a remote chat is split into four ensure steps: user, conversation, member
            // and seal. Each step gets only the store or module it touches.
            val acceptRemoteChat = AcceptRemoteChat(
                ensureRemoteUser = EnsureRemoteUser(localUserStore),
                ensureRemoteConversation = EnsureRemoteConversation(conversationStore),
                ensureRemoteMember = EnsureRemoteMember(conversationStore),
                ensureRemoteSeal = EnsureRemoteSeal(
                    sealedKeyStore = sealedKeyStore,
                    membershipModule = membershipModule,
                ),
            )
            // `AttachLookedUpMember` combines the user store, membership module and conversation
            // store.
            val attachLookedUpMember = AttachLookedUpMember(
                localUserStore = localUserStore,
                membershipModule = membershipModule,
                conversationStore = conversationStore,
            )
            // Presence messages go out over the shared transport and are formed by
            // `BuildPresenceBody`.
            val chatPresence = ChatPresence(
                conversationStore = conversationStore,
                transport = transport,
                buildPresenceBody = BuildPresenceBody(),
            )

            // One `ParseAppearanceMode` is shared by `ResolveConversationAppearance`,
            // `SettingsModule` and `EncodeLookRows`.
            val parseAppearanceMode = ParseAppearanceMode()
            // Appearance defaults are read from config once, at build time.
            val settingsModule = SettingsModule(
                settingsStore = settingsStore,
                userParentStore = userParentStore,
                appearanceDefaults = configModule.appearanceDefaults(),
                resolveConversationAppearance = ResolveConversationAppearance(parseAppearanceMode, ParseTextScale()),
                parseAppearanceMode = parseAppearanceMode,
                encodeLookRows = EncodeLookRows(parseAppearanceMode),
            )
            // `ListModule` receives the same `engine` that was passed to `ConfigModule`, together
            // with `configModule` itself.
            val listModule = ListModule(
                configModule = configModule,
                listItemStore = listItemStore,
                engine = engine,
                resolveListRows = ResolveListRows(),
            )

            // `matchOnVarlist` and `applyInviteTemplate` go both into `BuildDirectoryRows` and
            // directly into `DirectoryModule`, so both paths use the same instances.
            val matchOnVarlist = MatchOnVarlist()
            val applyInviteTemplate = ApplyInviteTemplate()
            // `DirectoryStore` is built from four DAOs. The invite template string is taken from
            // config here, so `DirectoryModule` keeps the value read at build time. Address-book
            // reads and writes go through the app's `contentResolver`, and contact permission
            // checks use the app context.
            val directoryModule = DirectoryModule(
                store = DirectoryStore(
                    db.contactDao(), db.contactIdentifierDao(), db.blockedContactDao(), db.reportDao(),
                ),
                accountLookup = LocalAccountLookup(localUserStore),
                excludeBlocked = ExcludeBlocked(),
                buildDirectoryRows = BuildDirectoryRows(matchOnVarlist, applyInviteTemplate),
                splitDirectoryContacts = SplitDirectoryContacts(),
                normalizeDisplayName = NormalizeDisplayName(),
                parseIdentifierKind = parseIdentifierKind,
                buildAccountIdentifier = BuildAccountIdentifier(NormalizeEmail(), NormalizePhone(StripNationalZero())),
                findCountryDial = FindCountryDial(),
                countryDials = countryDials,
                identifierText = IdentifierText(),
                matchOnVarlist = matchOnVarlist,
                applyInviteTemplate = applyInviteTemplate,
                inviteTemplate = configModule.inviteCopy().template,
                contactsPermission = ContactsPermission(app),
                readAddressBook = ReadAddressBook(),
                writeAddressBook = WriteAddressBook(),
                contentResolver = app.contentResolver,
                pickDeviceIdentifier = PickDeviceIdentifier(),
                keepDeviceContact = KeepDeviceContact(),
            )
            // `UnarchiveOnSend` depends on `settingsModule`, so it is built after it.
            val unarchiveOnSend = UnarchiveOnSend(
                settingsModule = settingsModule,
                unarchiveOnNewMessage = UnarchiveOnNewMessage(),
                shouldClearArchive = ShouldClearArchive(),
            )
            // The UI object catalog comes from `configModule.uiObjects()`. Saved overrides come
            // from `uiObjectStore`.
            val uiObjectModule = UiObjectModule(
                catalog = configModule.uiObjects(),
                uiObjectStore = uiObjectStore,
                hydrateUiObjects = HydrateUiObjects(FetchUiChildren(), ProcessUiChildren(), ResolveUiLook()),
                groupUiLookOverrides = GroupUiLookOverrides(),
                encodeUiLookRows = EncodeUiLookRows(),
            )

            // This `notifications` instance is passed to `CallModule` and also exposed on the
            // graph.
            val notifications = PostChatNotification(app)
            // `callStore` is shared by `CallModule` and `WipeAccount`.
            val callStore = CallStore(db.callDao())
            // The call scope combines a `SupervisorJob` with `Dispatchers.IO`, so a failing child
            // coroutine does not cancel its siblings, and the work runs on the IO pool. Each
            // `create` call makes its own scope.
            val callModule = CallModule(
                store = callStore,
                engine = WebRtcEngine(app),
                transport = transport,
                parseCallSignal = ParseCallSignal(),
                buildCallSignal = BuildCallSignal(),
                notifications = notifications,
                scope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
                conversationStore = conversationStore,
                localUserStore = localUserStore,
            )
            // Deleting a conversation touches the conversation, message and settings stores.
            val deleteConversation = DeleteConversation(
                conversationStore = conversationStore,
                messageStore = messageStore,
                settingsStore = settingsStore,
            )
            // Search reads conversations through the store and messages through `messageModule`,
            // not `messageStore` directly.
            val searchModule = SearchModule(
                conversationStore = conversationStore,
                messageModule = messageModule,
                searchTexts = SearchTexts(),
            )
            // `WipeAccount` uses the raw conversation, member and message DAOs from `db`, while
            // profile, users, directory and calls go through their store or module.
            val wipeAccount = WipeAccount(
                profileStore = profileStore,
                localUserStore = localUserStore,
                directoryModule = directoryModule,
                conversationDao = db.conversationDao(),
                memberDao = db.memberDao(),
                messageDao = db.messageDao(),
                callStore = callStore,
            )

            // Every local built above that the graph exposes is passed here by name.
            // `BuildReceiptBody` is the one created inline, while `syncWaiting` is built later on
            // first read.
            return AppGraph(
                container = container,
                router = router,
                configModule = configModule,
                database = db,
                authModule = authModule,
                cryptoModule = cryptoModule,
                conversationModule = conversationModule,
                membershipModule = membershipModule,
                messageModule = messageModule,
                settingsModule = settingsModule,
                listModule = listModule,
                uiObjectModule = uiObjectModule,
                directoryModule = directoryModule,
                unarchiveOnSend = unarchiveOnSend,
                transport = transport,
                deleteConversation = deleteConversation,
                searchModule = searchModule,
                wipeAccount = wipeAccount,
                callModule = callModule,
                notifications = notifications,
                appContext = app,
                identityRemote = identityRemote,
                findRelayAccount = findRelayAccount,
                attachLookedUpMember = attachLookedUpMember,
                acceptRemoteChat = acceptRemoteChat,
                chatPresence = chatPresence,
                buildReceiptBody = BuildReceiptBody(),
                uploadSavedPushToken = uploadSavedPushToken,
            )
        }
    }
}
