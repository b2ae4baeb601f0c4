package io.zenvonor.varlist.chat

class ResolveEffectiveParent {

    // Per-user override wins over the server parent.
    fun resolve(serverParentId: String?, userParentId: String?): String? {
        // Without a user override the server parent is used, possibly null.
        return userParentId ?: serverParentId
    }
}
