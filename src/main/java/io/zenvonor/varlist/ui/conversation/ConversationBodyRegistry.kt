/*
 * Holds one composable renderer per body kind and hands them out by kind from a fixed map. Each
 * renderer is a lambda that forwards state and actions to its body composable.
 */
package io.zenvonor.varlist.ui.conversation

/**
 * Maps resolved body kinds to composable renderers.
 */
object ConversationBodyRegistry {
    private val topics: ConversationBodyRenderer = { state, actions ->
        ConversationBodyTopics(state, actions)
    }

    private val list: ConversationBodyRenderer = { state, actions ->
        ConversationBodyList(state, actions)
    }

    private val chat: ConversationBodyRenderer = { state, actions ->
        ConversationBodyChat(state, actions)
    }

    private val renderers: Map<ConversationBodyKind, ConversationBodyRenderer> = mapOf(
        ConversationBodyKind.TOPICS to topics,
        ConversationBodyKind.LIST to list,
        ConversationBodyKind.CHAT to chat,
    )

    /**
     * getValue throws NoSuchElementException for an unmapped kind, so adding a new
     * ConversationBodyKind also needs an entry here.
     */
    fun renderer(kind: ConversationBodyKind): ConversationBodyRenderer =
        renderers.getValue(kind)
}
