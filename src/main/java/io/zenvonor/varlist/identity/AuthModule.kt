/*
 * Manages the device's local account profiles: it creates them from a signup form, from a remote
 * account or as plain contacts, switches the active one and edits it. Signup and remote-account
 * acceptance first check the sign-in identifier with requireUnused, then persistNewProfile writes
 * the profile with its private key and mirrors it into the local user directory. Edits start from
 * currentProfile, so they need an active profile and throw IllegalStateException without one.
 * State is split between profileStore (profiles, private keys, active pointer) and localUserStore
 * (directory rows), and each change writes the profile store before the directory.
 */
package io.zenvonor.varlist.identity

class AuthModule(
  private val profileStore: LocalProfileStore,
  private val keypairFactory: KeypairFactory,
  private val localUserStore: LocalUserStore,
  private val normalizeDisplayName: NormalizeDisplayName,
  private val optionalAbout: OptionalAbout,
  private val buildAccountIdentifier: BuildAccountIdentifier,
  private val findCountryDial: FindCountryDial,
  private val countryDials: CountryDialCatalog,
  private val fetchUserByIdentifier: FetchUserByIdentifier,
  private val identifierTaken: IdentifierTaken,
  private val attachIdentifier: AttachIdentifier,
  private val buildLocalUserEntity: BuildLocalUserEntity,
  private val createdAtOrNow: CreatedAtOrNow,
  private val generateLocalIdentifier: GenerateLocalIdentifier,
  private val resolveEnsuredProfile: ResolveEnsuredProfile,
  private val importPhotoIfPresent: ImportPhotoIfPresent,
  private val coalesceImportedPhoto: CoalesceImportedPhoto,
  private val applyClearPhoto: ApplyClearPhoto,
  private val shouldClearPhoto: ShouldClearPhoto,
  private val identifierForRemote: IdentifierForRemote,
  private val localProfileBySignIn: LocalProfileBySignIn,
) {

  /**
   * Each stored profile is passed through resolveEnsuredProfile before it is returned, both here
   * and in knownProfiles.
   */
  fun currentProfile(): LocalProfile? = profileStore.readProfile()?.let { resolveEnsuredProfile.resolve(it) }

  fun knownProfiles(): List<LocalProfile> =
    profileStore.allProfiles().map { resolveEnsuredProfile.resolve(it) }

  suspend fun signup(request: SignupRequest): LocalProfile {
    val displayName = normalizeDisplayName.normalize(request.displayName)
    val dial = findCountryDial.find(countryDials, request.countryIso)
    val identifier =
      buildAccountIdentifier.build(request.identifierKind, request.email, dial, request.nationalNumber)
    // Null means no existing user is exempt, because a brand-new account has no row of its own
    // yet.
    requireUnused(identifier, null)
    // The photo is imported only after the uniqueness check, so a rejected identifier leaves no
    // imported photo behind.
    val photoRef = importPhotoIfPresent.import(request.photoUri)
    val keypair = keypairFactory.generate()
    val local = attachIdentifier.attach(
      userId = keypairFactory.newUserId(),
      displayName = displayName,
      publicKeyBase64 = keypair.publicKeyBase64,
      identifier = identifier,
      about = optionalAbout.normalize(request.about),
      photoRef = photoRef,
    )
    return persistNewProfile(local, keypair.privateKeyBase64, makeActive = true)
  }

  fun newKeypair(): KeypairFactory.GeneratedKeypair = keypairFactory.generate()

  fun keypairForSignIn(phone: String, username: String): KeypairFactory.GeneratedKeypair {
    // When a known profile matches the phone and username, its stored key pair is reused;
    // otherwise a fresh pair is generated and returned without being saved here.
    val existing = localProfileBySignIn.find(knownProfiles(), phone, username)
    if (existing != null) {
      val privateKey = profileStore.readPrivateKeyBase64(existing.userId) ?: ""
      return KeypairFactory.GeneratedKeypair(existing.publicKeyBase64, privateKey)
    }
    return keypairFactory.generate()
  }

  suspend fun acceptRemoteAccount(account: RemoteAccount): LocalProfile {
    // An account id already on the device is only made active and returned, so the remote name,
    // photo and about are not reapplied and the identifier is not rechecked.
    profileStore.readProfile(account.accountId)?.let { known ->
      profileStore.switchActive(account.accountId)
      return resolveEnsuredProfile.resolve(known)
    }
    val identifier = identifierForRemote.identifier(account)
    requireUnused(identifier, null)
    val photoRef = importPhotoIfPresent.import(account.photoUri)
    val local = attachIdentifier.attach(
      userId = account.accountId,
      displayName = normalizeDisplayName.normalize(account.displayName),
      publicKeyBase64 = account.publicKeyBase64,
      identifier = identifier,
      about = optionalAbout.normalize(account.about),
      photoRef = photoRef,
    )
    return persistNewProfile(local, account.privateKeyBase64, makeActive = true)
  }

  suspend fun createContact(displayName: String): LocalProfile {
    val name = normalizeDisplayName.normalize(displayName)
    val keypair = keypairFactory.generate()
    val userId = keypairFactory.newUserId()
    val local = attachIdentifier.attach(
      userId = userId,
      displayName = name,
      publicKeyBase64 = keypair.publicKeyBase64,
      identifier = generateLocalIdentifier.emailFor(userId),
      about = null,
      photoRef = null,
    )
    // Contacts get a generated identifier, skip the uniqueness check and are stored inactive, so
    // their directory row has isSelf false.
    return persistNewProfile(local, keypair.privateKeyBase64, makeActive = false)
  }

  suspend fun switchProfile(userId: String): LocalProfile {
    // The active pointer is switched first, and the profile is then reread from the store, so the
    // result is whatever the store reports as active.
    profileStore.switchActive(userId)
    val active = currentProfile() ?: throw IllegalStateException("switch failed")
    upsertDirectory(active, isSelf = true)
    return active
  }

  suspend fun updateProfile(update: ProfileUpdate): LocalProfile {
    val current = currentProfile() ?: throw IllegalStateException("no active profile")
    val importedPhoto = importPhotoIfPresent.import(update.photoUri)
    // The clear decision also sees importedPhoto, so it can depend on whether a new photo came
    // with the update.
    val photoRef = applyClearPhoto.apply(
      coalesceImportedPhoto.coalesce(importedPhoto, current.photoRef),
      shouldClearPhoto.should(update.clearPhoto, importedPhoto),
    )
    // The copy keeps userId, key and identifier fields, and only the visible name, photo and about
    // change.
    val next = current.copy(
      displayName = normalizeDisplayName.normalize(update.displayName),
      photoRef = photoRef,
      about = optionalAbout.normalize(update.about),
    )
    profileStore.updateVisibleFields(next)
    upsertDirectory(next, isSelf = true)
    return next
  }

  suspend fun changePhone(countryIso: String, nationalNumber: String): LocalProfile {
    val current = currentProfile() ?: throw IllegalStateException("no active profile")
    val dial = findCountryDial.find(countryDials, countryIso)
    val identifier = buildAccountIdentifier.build(
      kind = IdentifierKind.PHONE,
      email = "",
      country = dial,
      nationalNumber = nationalNumber,
    )
    // The current userId is passed as the exemption, so identifierTaken can ignore a match on this
    // user's own row.
    requireUnused(identifier, current.userId)
    val next = current.copy(
      identifierKind = IdentifierKind.PHONE,
      phoneE164 = identifier.phoneE164,
      phoneCountryIso = identifier.phoneCountryIso,
    )
    profileStore.updateVisibleFields(next)
    upsertDirectory(next, isSelf = true)
    return next
  }

  suspend fun ensureDirectoryRow() {
    // This does nothing when no profile is active.
    val profile = currentProfile() ?: return
    upsertDirectory(profile, isSelf = true)
  }

  suspend fun contacts(): List<LocalUserEntity> = localUserStore.getAll()

  suspend fun contactsExcluding(userIds: Set<String>): List<LocalUserEntity> =
    localUserStore.getAll().filter { it.id !in userIds }

  private suspend fun persistNewProfile(
    local: LocalProfile,
    privateKeyBase64: String,
    makeActive: Boolean,
  ): LocalProfile {
    // The profile is written before the directory row, so if the upsert throws, the profile is
    // already stored.
    profileStore.writeProfile(local, privateKeyBase64, makeActive)
    upsertDirectory(local, isSelf = makeActive)
    return local
  }

  private suspend fun requireUnused(identifier: AccountIdentifier, exceptUserId: String?) {
    val existing = fetchUserByIdentifier.fetch(identifier)
    // require throws IllegalArgumentException with this message when identifierTaken reports a
    // conflict.
    require(!identifierTaken.taken(existing, exceptUserId)) {
      "That sign-in is already used on this phone"
    }
  }

  private suspend fun upsertDirectory(profile: LocalProfile, isSelf: Boolean) {
    // The existing row is read to carry its createdAt forward; on a first write it is absent and
    // createdAtOrNow receives null.
    val existing = localUserStore.get(profile.userId)
    localUserStore.upsert(
      buildLocalUserEntity.build(
        profile = profile,
        isSelf = isSelf,
        createdAt = createdAtOrNow.resolve(existing?.createdAt),
      ),
    )
  }
}
