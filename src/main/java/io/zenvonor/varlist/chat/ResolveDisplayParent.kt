package io.zenvonor.varlist.chat

class ResolveDisplayParent {

    // A topic nests under its effective parent.
    fun resolve(item: ConversationListItem?): String? {
        // Null items and main conversations have no display parent.
        if (item == null || item.displayRole != DisplayRole.TOPIC) return null
        return item.effectiveParentId
    }
}
