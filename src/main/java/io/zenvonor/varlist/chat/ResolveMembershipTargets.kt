package io.zenvonor.varlist.chat

class ResolveMembershipTargets {

    /**
     * Every scope lists the main id first; SELECT adds the ticked topics, without duplicates.
     */
    fun resolve(
        mainConversationId: String,
        scope: MemberScope,
        allChildIds: List<String>,
        selectedIds: List<String>,
    ): List<String> = when (scope) {
        MemberScope.ALL -> listOf(mainConversationId) + allChildIds
        MemberScope.MAIN_ONLY -> listOf(mainConversationId)
        MemberScope.SELECT -> (listOf(mainConversationId) + selectedIds).distinct()
    }
}
