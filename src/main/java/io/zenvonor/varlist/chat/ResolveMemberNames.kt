/*
 * Joins group members with locally known user profiles to build display items, one per member, in
 * the members' original order.
 */
package io.zenvonor.varlist.chat

import io.zenvonor.varlist.identity.LocalUserEntity

class ResolveMemberNames {
    private companion object {
        const val UNKNOWN_NAME = "Unknown member"
    }

    // Unresolved members fall back to UNKNOWN_NAME, and the self member is flagged.
    fun resolve(
        members: List<MemberEntity>,
        users: List<LocalUserEntity>,
        selfUserId: String,
    ): List<MemberDisplayItem> {
        // Indexing users by id gives each member a direct lookup; if two users share an id, the
        // later one in the list wins.
        val byId = users.associateBy { it.id }
        return members.map { member ->
            val user = byId[member.userId]
            MemberDisplayItem(
                userId = member.userId,
                displayName = user?.displayName ?: UNKNOWN_NAME,
                about = user?.about,
                photoRef = user?.photoRef,
                role = member.role,
                isSelf = member.userId == selfUserId,
            )
        }
    }
}
