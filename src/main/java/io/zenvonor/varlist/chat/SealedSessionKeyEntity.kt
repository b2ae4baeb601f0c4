package io.zenvonor.varlist.chat

/**
 * A session key sealed for one user in one conversation, kept as Base64 text.
 */
data class SealedSessionKeyEntity(
    val conversationId: String,
    val userId: String,
    val keyVersion: Int,
    val sealedKeyBase64: String,
    val createdAt: Long,
)
