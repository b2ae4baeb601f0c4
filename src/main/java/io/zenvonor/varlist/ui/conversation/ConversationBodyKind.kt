package io.zenvonor.varlist.ui.conversation

/**
 * UI projection for a resolved conversation body.
 */
enum class ConversationBodyKind {
    /**
     * Each constant needs an entry in ConversationBodyRegistry, or lookup throws.
     */
    TOPICS,
    LIST,
    CHAT,
}
