package io.zenvonor.varlist.ui.conversation

/**
 * Resolves which body renders for the current conversation.
 *
 * Precedence is fixed: children first, then list type, then chat.
 */
class ResolveConversationBody {
    fun resolve(hasChildren: Boolean, hasListType: Boolean): ConversationBodyKind =
        when {
            // Checked first, so a conversation with children renders TOPICS even with a list type.
            hasChildren -> ConversationBodyKind.TOPICS
            hasListType -> ConversationBodyKind.LIST
            else -> ConversationBodyKind.CHAT
        }
}
