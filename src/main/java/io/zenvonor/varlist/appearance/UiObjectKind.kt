/*
 * Constant kind names for a catalog row's kind field: two layout containers, row and column, and
 * content parts such as title, search, lists, conversation details and footer items.
 */
package io.zenvonor.varlist.appearance

object UiObjectKind {
    const val ROW = "row"
    const val COLUMN = "column"
    const val TITLE = "title"
    const val SEARCH = "search"
    const val APP_NAME = "app_name"
    const val ACCOUNT_LIST = "account_list"
    const val CONVERSATIONS_LIST = "conversations_list"
    const val CONVERSATION = "conversation"
    const val NEW_CHAT = "new_chat"
    const val FOOTER = "footer"
    const val FOOTER_ITEM = "footer_item"
    const val LOGO = "logo"
    const val CHAT_NAME = "chat_name"
    const val LAST_MESSAGE = "last_message"
    const val LAST_MESSAGE_TIME = "last_message_time"
}
