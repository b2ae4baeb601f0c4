package io.zenvonor.varlist.chat

/**
 * parentId names another conversation; ConversationStore.children finds rows by it.
 */
data class ConversationEntity(
    val id: String,
    val type: String,
    val title: String,
    val createdBy: String,
    val createdAt: Long,
    val parentId: String?,
)
