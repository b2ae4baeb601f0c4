/*
 * Manages who belongs to a conversation and keeps each conversation's session key in step with
 * that membership. Adds and removals go through the private addToConversation or markLeft, which
 * write MemberEntity rows where leftAt marks a departure. Each is followed by rotateAndDistribute,
 * which makes a new key, seals it for every active member under one new version and stores the
 * opened key locally. The scope-based methods first expand a main conversation into target ids via
 * ResolveMembershipTargets, then repeat those two steps for each target. Other methods read back a
 * user's latest sealed key, change roles, or pass admin on when someone leaves.
 */
package io.zenvonor.varlist.chat

import io.zenvonor.varlist.identity.LocalUserStore

class MembershipModule(
  private val conversationStore: ConversationStore,
  private val localUserStore: LocalUserStore,
  private val sealedKeyStore: SealedKeyStore,
  private val cryptoModule: CryptoModule,
  private val resolveTargets: ResolveMembershipTargets,
  private val resolveMemberNames: ResolveMemberNames,
) {
  suspend fun activeMembers(conversationId: String): List<MemberEntity> = conversationStore.activeMembers(conversationId)

  suspend fun activeMemberProfiles(
    conversationId: String,
    selfUserId: String,
  ): List<MemberDisplayItem> {
    // Names come from matching the active members against every locally stored user, with
    // selfUserId passed straight through to the resolver.
    val members = conversationStore.activeMembers(conversationId)
    val users = localUserStore.getAll()
    return resolveMemberNames.resolve(members = members, users = users, selfUserId = selfUserId)
  }

  suspend fun addMember(
    mainConversationId: String,
    newUserId: String,
    addedBy: String,
    scope: MemberScope,
    selectedChildIds: List<String> = emptyList(),
  ) {
    // Throws IllegalStateException before anything is written if the user isn't stored locally,
    // since rotation needs a local user's public key to seal the key for them.
    check(localUserStore.get(newUserId) != null) { "unknown user" }
    val childIds = conversationStore.childIds(mainConversationId)
    val targets =
      resolveTargets.resolve(
        mainConversationId = mainConversationId,
        scope = scope,
        allChildIds = childIds,
        selectedIds = selectedChildIds,
      )

    // Adding before rotating puts the new member into activeMembers, so they receive a sealed copy
    // of the new key; each target gets its own key and version.
    targets.forEach { conversationId ->
      addToConversation(conversationId, newUserId, addedBy)
      rotateAndDistribute(conversationId)
    }
  }

  suspend fun addMemberToConversation(
    conversationId: String,
    newUserId: String,
    addedBy: String,
  ) {
    check(localUserStore.get(newUserId) != null) { "unknown user" }
    addToConversation(conversationId, newUserId, addedBy)
    rotateAndDistribute(conversationId)
  }

  suspend fun removeMember(
    mainConversationId: String,
    userId: String,
    scope: MemberScope,
    selectedChildIds: List<String> = emptyList(),
  ) {
    val childIds = conversationStore.childIds(mainConversationId)
    val targets =
      resolveTargets.resolve(
        mainConversationId = mainConversationId,
        scope = scope,
        allChildIds = childIds,
        selectedIds = selectedChildIds,
      )
    // markLeft runs before rotation so the leaving user is no longer active and gets no copy of
    // the new key. A user with no row in a target is skipped by markLeft, but that conversation's
    // key is still rotated.
    targets.forEach { conversationId ->
      markLeft(conversationId, userId)
      rotateAndDistribute(conversationId)
    }
  }

  suspend fun removeMemberFromConversation(
    conversationId: String,
    userId: String,
  ) {
    markLeft(conversationId, userId)
    rotateAndDistribute(conversationId)
  }

  suspend fun inheritMembersFromParent(
    parentId: String,
    topicId: String,
    addedBy: String,
  ) {
    val parents = conversationStore.activeMembers(parentId)
    // A parent's role is copied, but a user already in the topic keeps their own role: someone who
    // is "member" in the topic stays "member" even if they are "admin" in the parent. No key is
    // rotated here.
    parents.forEach { parent ->
      addToConversation(topicId, parent.userId, addedBy, role = parent.role)
    }
  }

  suspend fun initializeSessionKeys(
    conversationId: String,
    members: List<Pair<String, String>>,
  ) {
    // The key from ensureSessionKey is sealed to each given public key under one shared version.
    // The opened key is stored locally even when members is empty.
    val newKey = cryptoModule.ensureSessionKey(conversationId)
    val version = sealedKeyStore.nextVersion(conversationId)
    for ((userId, publicKey) in members) {
      val sealed = cryptoModule.sealSessionKeyForMember(newKey, publicKey)
      sealedKeyStore.upsert(
        SealedSessionKeyEntity(
          conversationId = conversationId,
          userId = userId,
          keyVersion = version,
          sealedKeyBase64 = sealed,
          createdAt = System.currentTimeMillis(),
        ),
      )
    }
    cryptoModule.storeOpenedSessionKey(conversationId, newKey)
  }

  private suspend fun addToConversation(
    conversationId: String,
    userId: String,
    addedBy: String,
    role: String = "member",
  ) {
    // A returning member keeps the role they had before.
    val existing = conversationStore.getMember(conversationId, userId)
    // Re-adding clears leftAt and resets the join time, so a member who left becomes
    // active again.
    conversationStore.upsertMember(
      MemberEntity(
        conversationId = conversationId,
        userId = userId,
        role = existing?.role ?: role,
        addedBy = addedBy,
        addedAt = System.currentTimeMillis(),
        leftAt = null,
      ),
    )
  }

  private suspend fun markLeft(
    conversationId: String,
    userId: String,
  ) {
    // A user with no row is ignored. Copying the existing row keeps its role, which is why
    // re-adding restores it.
    val existing = conversationStore.getMember(conversationId, userId) ?: return
    conversationStore.upsertMember(
      existing.copy(leftAt = System.currentTimeMillis()),
    )
  }

  private suspend fun rotateAndDistribute(conversationId: String) {
    val newKey = cryptoModule.rotateSessionKey(conversationId)
    // One version is taken per rotation, so every row written in this loop shares it, while
    // createdAt is read per row.
    val version = sealedKeyStore.nextVersion(conversationId)
    val members = conversationStore.activeMembers(conversationId)
    for (member in members) {
      // Members without a known local user (and thus no public key) are skipped.
      val user = localUserStore.get(member.userId) ?: continue
      val sealed = cryptoModule.sealSessionKeyForMember(newKey, user.publicKeyBase64)
      sealedKeyStore.upsert(
        SealedSessionKeyEntity(
          conversationId = conversationId,
          userId = member.userId,
          keyVersion = version,
          sealedKeyBase64 = sealed,
          createdAt = System.currentTimeMillis(),
        ),
      )
    }
    cryptoModule.storeOpenedSessionKey(conversationId, newKey)
  }

  suspend fun ensureSessionKeyForCurrentUser(
    conversationId: String,
    userId: String,
  ) {
    // Only the newest sealed key for this user is opened and stored as the local session key; when
    // none exists, nothing is stored.
    val sealed = sealedKeyStore.latestForUser(conversationId, userId)
    if (sealed != null) {
      val opened = cryptoModule.openSealedSessionKey(sealed.sealedKeyBase64)
      cryptoModule.storeOpenedSessionKey(conversationId, opened)
      return
    }
    if (cryptoModule.peekSessionKey(conversationId) != null) return
  }

  suspend fun setRole(
    conversationId: String,
    userId: String,
    role: String,
  ) {
    // Does nothing for a user without a row. leftAt isn't checked, so a departed member's role can
    // still be changed.
    val existing = conversationStore.getMember(conversationId, userId) ?: return
    conversationStore.upsertMember(existing.copy(role = role))
  }

  suspend fun leave(
    conversationId: String,
    userId: String,
  ) {
    markLeft(conversationId, userId)
    val promote = PromoteOldestAdmin()
    // Only members still active after markLeft are considered; if PromoteOldestAdmin returns
    // nobody, no role changes. This path does not rotate the session key.
    val next = promote.promote(conversationStore.activeMembers(conversationId)) ?: return
    conversationStore.upsertMember(next.copy(role = "admin"))
  }
}
