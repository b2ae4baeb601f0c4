/*
 * Adds pin, archive, mute and marked-unread flags to conversation list items, using setting rows
 * matched by conversation id.
 */
package io.zenvonor.varlist.chat

import io.zenvonor.varlist.settings.ConversationSettingEntity
import io.zenvonor.varlist.settings.IsMuted

/**
 * The default for now is read once, when the object is built, so every mute check by this instance
 * compares against that moment.
 */
class AttachListFlags(
    private val isMuted: IsMuted = IsMuted(),
    private val now: Long = System.currentTimeMillis(),
) {
    fun attach(items: List<ConversationListItem>, rows: List<ConversationSettingEntity>): List<ConversationListItem> {
        // Grouping the rows once turns each item's settings into a map lookup. An item with no
        // rows gets pin 0 and is neither archived nor marked unread.
        val byId = rows.groupBy { it.conversationId }
        return items.map { item ->
            val settings = byId[item.id].orEmpty()
            // A missing or non-numeric pin value gives pinOrder 0.
            val pinned = settings.firstOrNull { it.key == "list.pinned" }?.value?.toLongOrNull() ?: 0L
            item.copy(
                pinOrder = pinned,
                archived = settings.any { it.key == "list.archived" && it.value == "true" },
                muted = isMuted.muted(settings.firstOrNull { it.key == "mute.until" }?.value, now),
                markedUnread = settings.any { it.key == "list.marked_unread" && it.value == "true" },
            )
        }
    }
}
