package io.zenvonor.varlist.chat

class ResolveDisplayRole {

    // A conversation is a topic only if it has an effective parent the user is a member of.
    fun resolve(effectiveParentId: String?, userIsMemberOfEffectiveParent: Boolean): DisplayRole {
        if (effectiveParentId == null) return DisplayRole.MAIN
        // Non-members of the parent see it as main despite having a parent.
        if (!userIsMemberOfEffectiveParent) return DisplayRole.MAIN
        return DisplayRole.TOPIC
    }
}
