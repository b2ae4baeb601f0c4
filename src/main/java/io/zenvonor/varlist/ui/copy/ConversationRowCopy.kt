package io.zenvonor.varlist.ui.copy

import io.zenvonor.varlist.chat.ConversationListItem

private const val CHAT_TYPE = "chat"

/**
 * A conversation row's typed display state projected to a plain-English
 * subtitle.
 */
fun conversationRowSubtitle(item: ConversationListItem): String {
    // Having children takes precedence over list versus chat.
    val base = when {
        item.hasChildren -> "Has topics"
        // Any type other than exactly "chat", including a different casing, is labelled List.
        item.type != CHAT_TYPE -> "List"
        else -> "Chat"
    }
    // Example: a muted, unread chat gives "Muted · Unread · Chat".
    return FormatListMarks().format(base, item.muted, item.markedUnread)
}
