/*
 * Manages conversations for the local user. It creates main conversations, topics and list
 * conversations, and builds per-user list items whose placement combines the stored parent with an
 * override from the user-parent store. Creating a conversation stores it, adds the creator as
 * owner, registers its id in the container and sets up session keys through the membership module.
 * Topics also copy the parent's members before keys are set up again. The main, placement,
 * children and display-parent queries all filter one freshly built listForUser result, so each
 * call reloads every conversation.
 */
package io.zenvonor.varlist.chat

import io.zenvonor.varlist.core.Container
import io.zenvonor.varlist.identity.LocalUserStore
import io.zenvonor.varlist.settings.UserParentStore
import java.util.UUID

/**
 * ConversationModule: create main/topic conversations, list with effective parents, user parents.
 */
class ConversationModule(
    private val conversationStore: ConversationStore,
    private val container: Container,
    private val resolveDisplayRole: ResolveDisplayRole,
    private val resolveEffectiveParent: ResolveEffectiveParent,
    private val resolveDisplayParent: ResolveDisplayParent,
    private val userParentStore: UserParentStore,
    private val membershipModule: MembershipModule,
    private val localUserStore: LocalUserStore,
    private val formatConversationTime: FormatConversationTime
) {

    /**
     * The title is trimmed and the id is a random UUID. Session keys are set up only when the
     * creator has a local user record; if not, the conversation and owner membership are still
     * stored without keys.
     */
    suspend fun createConversation(title: String, type: String, createdBy: String, parentId: String? = null): ConversationEntity {
        val id = UUID.randomUUID().toString()
        val conv = ConversationEntity(
            id = id,
            type = type,
            title = title.trim(),
            createdBy = createdBy,
            createdAt = System.currentTimeMillis(),
            parentId = parentId
        )
        conversationStore.upsertConversation(conv)
        // The creator becomes the owner and is recorded as having added themselves.
        conversationStore.upsertMember(MemberEntity(id, createdBy, "owner", createdBy, System.currentTimeMillis()))
        container.putConversationId(id)
        localUserStore.get(createdBy)?.let { creator ->
            membershipModule.initializeSessionKeys(id, listOf(creator.id to creator.publicKeyBase64))
        }
        return conv
    }

    suspend fun createTopic(parentId: String, title: String, createdBy: String, type: String = "chat"): ConversationEntity {
        val conv = createConversation(title, type, createdBy, parentId = parentId)
        // createConversation has already set up keys for the creator alone. Once members are
        // copied from the parent, keys are set up again for every active member, and mapNotNull
        // drops members with no local user record.
        membershipModule.inheritMembersFromParent(parentId, conv.id, createdBy)
        val members = conversationStore.activeMembers(conv.id)
        val keys = members.mapNotNull { member -> localUserStore.get(member.userId)?.let { member.userId to it.publicKeyBase64 } }
        membershipModule.initializeSessionKeys(conv.id, keys)
        return conv
    }

    /** Creates a list conversation; listTypeId is stored as the conversation type. */
    suspend fun createListConversation(
        title: String,
        listTypeId: String,
        createdBy: String,
        parentId: String? = null
    ): ConversationEntity {
        return createConversation(title, listTypeId, createdBy, parentId = parentId)
    }

    suspend fun refreshContainerIds() {
        // The container is cleared first so ids of conversations that are no longer stored do not
        // linger. Every stored id is then added back.
        container.clear()
        conversationStore.getAllConversations().forEach { container.putConversationId(it.id) }
    }

    suspend fun listForUser(userId: String): List<ConversationListItem> {
        val all = conversationStore.getAllConversations()
        // Only conversations where the user is an active member are listed. The effective parent
        // combines the conversation's own parentId with the user's override.
        return all.filter { conversationStore.isActiveMember(it.id, userId) }.map { conv ->
            val userParentId = userParentStore.get(conv.id)
            val effectiveParentId = resolveEffectiveParent.resolve(conv.parentId, userParentId)
            // This is false when there is no effective parent, because the null-safe let gives
            // null and null == true is false.
            val isMemberOfParent = effectiveParentId?.let { conversationStore.isActiveMember(it, userId) } == true
            val displayRole = resolveDisplayRole.resolve(effectiveParentId, isMemberOfParent)
            // A child counts only if the user is an active member of it and it is placed under this conversation.
            val hasChildren = all.any { child ->
                conversationStore.isActiveMember(child.id, userId) &&
                    resolveEffectiveParent.resolve(child.parentId, userParentStore.get(child.id)) == conv.id
            }
            // parentId keeps the stored parent, while effectiveParentId holds the resolved
            // placement that the filters below use.
            ConversationListItem(
                id = conv.id,
                title = conv.title,
                displayRole = displayRole,
                parentId = conv.parentId,
                effectiveParentId = effectiveParentId,
                hasChildren = hasChildren,
                type = conv.type,
                timeLabel = formatConversationTime.format(conv.createdAt)
            )
        }
    }

    suspend fun mainForUser(userId: String): List<ConversationListItem> {
        // A conversation counts as main only if the role resolver returned MAIN for it.
        return listForUser(userId).filter { it.displayRole == DisplayRole.MAIN }
    }

    suspend fun placementOptions(conversationId: String, userId: String): List<ConversationListItem> {
        // A conversation is never offered as a placement under itself. For example, with mains A,
        // B and C, the options for B are A and C.
        return mainForUser(userId).filter { it.id != conversationId }
    }

    suspend fun displayChildren(parentId: String, userId: String): List<ConversationListItem> {
        // This matches on the effective parent, so a user override changes what appears here,
        // unlike childIds, which asks the store.
        return listForUser(userId).filter { it.effectiveParentId == parentId }
    }

    suspend fun displayParentId(conversationId: String, userId: String): String? {
        val items = listForUser(userId)
        val item = items.find { it.id == conversationId }
        // If the user is not an active member, item is null, and that null is passed to the
        // resolver.
        return resolveDisplayParent.resolve(item)
    }

    suspend fun childIds(conversationId: String): List<String> {
        return conversationStore.childIds(conversationId)
    }

    suspend fun get(id: String): ConversationEntity? = conversationStore.getConversation(id)

    /**
     * A null parentId is written through as the stored override for this conversation.
     */
    fun setUserParentId(conversationId: String, parentId: String?) {
        userParentStore.put(conversationId, parentId)
    }

    fun getUserParentId(conversationId: String): String? = userParentStore.get(conversationId)
}
