package io.zenvonor.varlist.settings

/** In-memory [UserParentStore]; putting a null parent removes the entry. */
internal class MemoryUserParentStore : UserParentStore {
    private val map = mutableMapOf<String, String>()
    override fun get(conversationId: String): String? = map[conversationId]
    override fun put(conversationId: String, parentId: String?) {
        // Removing the entry instead of storing null makes get return null for cleared and
        // never-set ids alike.
        if (parentId == null) map.remove(conversationId) else map[conversationId] = parentId
    }
}
