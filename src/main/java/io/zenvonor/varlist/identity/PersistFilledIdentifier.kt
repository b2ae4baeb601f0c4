/*
 * Saves the after profile's visible fields only when IdentifierWasFilled reports the identifier
 * filled between before and after; otherwise it saves nothing.
 */
package io.zenvonor.varlist.identity

class PersistFilledIdentifier(
    private val profileStore: LocalProfileStore,
    private val identifierWasFilled: IdentifierWasFilled
) {
    fun persist(before: LocalProfile, after: LocalProfile) {
        val wasFilled = identifierWasFilled.filled(before, after)
        if (!wasFilled) {
            return
        }
        profileStore.updateVisibleFields(after)
    }
}
