package io.zenvonor.varlist.chat

class ProcessHomeConversations {
    // Main, non-archived conversations; highest pin order first, then by title.
    fun process(items: List<ConversationListItem>): List<ConversationListItem> {
        // Equal pin orders are ordered by title; sortedWith keeps remaining ties stable.
        return items.filter { it.displayRole == DisplayRole.MAIN && !it.archived }
            .sortedWith(compareByDescending<ConversationListItem> { it.pinOrder }
                .thenBy { it.title })
    }
}
