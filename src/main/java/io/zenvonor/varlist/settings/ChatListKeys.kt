package io.zenvonor.varlist.settings

/** Keys of the chat-list setting rows. */
object ChatListKeys {
    const val ACCOUNT = "account"

    const val NOTIFY_PREVIEW = "notify.preview"

    /**
     * Read by IsMuted: "0" mutes until cleared; otherwise it is an expiry in millis.
     */
    const val MUTE_UNTIL = "mute.until"
    const val INVITE_LINK = "invite.link"

    const val ARCHIVED = "list.archived"
    /** Whether a new message takes the chat out of the archive. */
    const val UNARCHIVE_ON_MESSAGE = "archive.unarchive_on_new_message"
    const val MARKED_UNREAD = "list.marked_unread"
    const val PINNED = "list.pinned"
}
