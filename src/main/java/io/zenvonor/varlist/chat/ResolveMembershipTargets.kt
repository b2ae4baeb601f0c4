package io.zenvonor.varlist.chat

class ResolveMembershipTargets {

    /**
     * Only SELECT removes duplicates; ALL lists the main id first, then children.
     */
    fun resolve(
        mainConversationId: String,
        scope: MemberScope,
        allChildIds: List<String>,
        selectedIds: List<String>,
    ): List<String> = when (scope) {
        MemberScope.ALL -> listOf(mainConversationId) + allChildIds
        MemberScope.MAIN_ONLY -> listOf(mainConversationId)
        MemberScope.SELECT -> selectedIds.distinct()
    }
}
