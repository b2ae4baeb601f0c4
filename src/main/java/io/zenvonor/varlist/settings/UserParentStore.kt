package io.zenvonor.varlist.settings

/** Maps a conversation to its parent conversation. */
interface UserParentStore {
    fun get(conversationId: String): String?
    fun put(conversationId: String, parentId: String?)

    companion object {
        // Each call constructs a new instance rather than returning a shared one.
        fun memory(): UserParentStore = MemoryUserParentStore()
    }
}
