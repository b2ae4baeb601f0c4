package io.zenvonor.varlist.ui.conversation

import io.zenvonor.varlist.chat.ConversationListItem

/**
 * Chooses the tabs for a children-bearing conversation.
 *
 * Sibling children are used when there are any; otherwise the conversation's
 * own children are the fallback.
 */
class ResolveTopicTabs {
    /**
     * If both lists are empty, the result is empty; own children apply only when siblingChildren
     * is empty.
     */
    fun resolve(
        ownChildren: List<ConversationListItem>,
        siblingChildren: List<ConversationListItem>,
    ): List<ConversationListItem> =
        siblingChildren.ifEmpty { ownChildren }
}
