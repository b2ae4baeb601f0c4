package io.zenvonor.varlist.settings

/**
 * Values are always strings, so numbers and colours are stored as their encoded text.
 */
data class ConversationSettingEntity(
    val conversationId: String,
    val userId: String,
    val key: String,
    val value: String
)
