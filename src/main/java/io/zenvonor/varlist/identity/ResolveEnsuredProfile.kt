package io.zenvonor.varlist.identity

class ResolveEnsuredProfile(
    private val ensureAccountIdentifier: EnsureAccountIdentifier,
    private val persistFilledIdentifier: PersistFilledIdentifier,
) {

    /** Ensures [raw] has an account identifier and hands both versions to [persistFilledIdentifier]. */
    fun resolve(raw: LocalProfile): LocalProfile {
        val ensured = ensureAccountIdentifier.ensure(raw)
        // Persisting happens before the return, so a failure in persist means the ensured profile
        // is never returned.
        persistFilledIdentifier.persist(raw, ensured)
        return ensured
    }
}
