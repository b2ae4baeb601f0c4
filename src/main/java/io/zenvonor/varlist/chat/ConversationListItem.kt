/*
 * Immutable display model for one conversation-list row; only id, title, role, parent links and
 * hasChildren lack defaults.
 */
package io.zenvonor.varlist.chat

data class ConversationListItem(
    val id: String,
    val title: String,
    val displayRole: DisplayRole,
    val parentId: String?,
    val effectiveParentId: String?,
    val hasChildren: Boolean,
    val type: String = "chat",
    val timeLabel: String = "",
    val pinOrder: Long = 0L,
    val archived: Boolean = false,
    val muted: Boolean = false,
    val markedUnread: Boolean = false,
)
