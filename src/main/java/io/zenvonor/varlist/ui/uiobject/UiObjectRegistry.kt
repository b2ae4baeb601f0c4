/*
 * Maps each UI object kind string to the composable that draws it, so a host can dispatch a node
 * by its kind. Each renderer is a lambda that passes the node, state and actions unchanged to one
 * composable function. Lookups go through renderer, which returns the no-op empty renderer for any
 * kind not in the map.
 */
package io.zenvonor.varlist.ui.uiobject

internal object UiObjectRegistry {
    // Fallback for kinds without a registered renderer: draws nothing.
    private val empty: UiObjectRenderer = { _, _, _ -> }
    private val column: UiObjectRenderer = { n, s, a -> ColumnUiObject(n, s, a) }
    private val row: UiObjectRenderer = { n, s, a -> RowUiObject(n, s, a) }
    private val logo: UiObjectRenderer = { n, s, a -> LogoUiObject(n, s, a) }
    private val appName: UiObjectRenderer = { n, s, a -> AppNameUiObject(n, s, a) }
    private val accountList: UiObjectRenderer = { n, s, a -> AccountListUiObject(n, s, a) }
    private val title: UiObjectRenderer = { n, s, a -> TitleUiObject(n, s, a) }
    private val newChat: UiObjectRenderer = { n, s, a -> NewChatUiObject(n, s, a) }
    private val search: UiObjectRenderer = { n, s, a -> SearchUiObject(n, s, a) }
    private val conversationsList: UiObjectRenderer = { n, s, a -> ConversationsListUiObject(n, s, a) }
    private val conversation: UiObjectRenderer = { n, s, a -> ConversationUiObject(n, s, a) }
    private val chatName: UiObjectRenderer = { n, s, a -> ChatNameUiObject(n, s, a) }
    private val lastMessage: UiObjectRenderer = { n, s, a -> LastMessageUiObject(n, s, a) }
    private val lastMessageTime: UiObjectRenderer = { n, s, a -> LastMessageTimeUiObject(n, s, a) }
    private val footer: UiObjectRenderer = { n, s, a -> FooterUiObject(n, s, a) }
    private val footerItem: UiObjectRenderer = { n, s, a -> FooterItemUiObject(n, s, a) }

    /**
     * Keys must match the node's kind exactly, case included, and a new object type draws nothing
     * until it has an entry here.
     */
    private val renderers: Map<String, UiObjectRenderer> = mapOf(
        "column" to column,
        "row" to row,
        "logo" to logo,
        "app_name" to appName,
        "account_list" to accountList,
        "title" to title,
        "new_chat" to newChat,
        "search" to search,
        "conversations_list" to conversationsList,
        "conversation" to conversation,
        "chat_name" to chatName,
        "last_message" to lastMessage,
        "last_message_time" to lastMessageTime,
        "footer" to footer,
        "footer_item" to footerItem,
    )

    /**
     * For example, renderer("title") returns the title lambda, while "Title" or "header" get empty
     * and render nothing, with no error.
     */
    fun renderer(kind: String): UiObjectRenderer = renderers[kind] ?: empty
}
