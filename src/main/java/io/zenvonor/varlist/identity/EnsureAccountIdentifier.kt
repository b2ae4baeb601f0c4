package io.zenvonor.varlist.identity

/** Gives a profile without email or phone a local placeholder email identifier. */
class EnsureAccountIdentifier {
    fun ensure(profile: LocalProfile): LocalProfile {
        if (profile.email != null || profile.phoneE164 != null) return profile
        return profile.copy(
            identifierKind = IdentifierKind.EMAIL,
            email = "local.${profile.userId}@varlist.local",
        )
    }
}
