package io.zenvonor.varlist.chat

class PromoteOldestAdmin {
    // Returns the earliest-added member when no admin or owner remains, otherwise null.
    fun promote(members: List<MemberEntity>): MemberEntity? {
        val admins = members.filter { it.role == "admin" || it.role == "owner" }
        if (admins.isNotEmpty()) return null

        // Empty members gives null; ties on addedAt pick the first listed.
        return members.minByOrNull { it.addedAt }
    }
}
