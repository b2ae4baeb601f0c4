package io.zenvonor.varlist.chat

class SearchModule(
    private val conversationStore: ConversationStore,
    private val messageModule: MessageModule,
    private val searchTexts: SearchTexts,
) {
    suspend fun find(userId: String, query: String): List<SearchHit> {
        // A blank query returns no hits without loading any conversation.
        if (query.isBlank()) return emptyList()

        return conversationStore.getAllConversations().mapNotNull { conversation ->
            // A conversation whose messages fail to load is searched by title only
            val messages = runCatching { messageModule.loadDecoded(conversation.id, userId) }.getOrDefault(emptyList())
            // Only the message text is matched here, so a match on the title alone leaves the
            // snippet empty.
            val matchedSnippet = messages.firstOrNull { message ->
                searchTexts.match("", message.plaintextLocal.orEmpty(), query)
            }
            // This title-only check still finds conversations with no messages.
            val matchedTitle = searchTexts.match(conversation.title, "", query)
            if (matchedSnippet != null || matchedTitle) {
                SearchHit(
                    conversationId = conversation.id,
                    title = conversation.title,
                    snippet = matchedSnippet?.plaintextLocal.orEmpty(),
                )
            } else {
                // Conversations without a match are dropped by mapNotNull.
                null
            }
        }
    }
}
