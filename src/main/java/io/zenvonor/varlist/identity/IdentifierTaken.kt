package io.zenvonor.varlist.identity

class IdentifierTaken {
    /** Is [existing] a user other than [exceptUserId]? */
    fun taken(existing: LocalUserEntity?, exceptUserId: String?): Boolean {
        existing ?: return false
        // With a null exceptUserId, any existing user counts as taken.
        return existing.id != exceptUserId
    }
}
