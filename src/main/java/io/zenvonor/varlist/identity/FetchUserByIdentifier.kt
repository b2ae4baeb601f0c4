package io.zenvonor.varlist.identity

/** Looks up the local user matching [AccountIdentifier]'s email or phone. */
class FetchUserByIdentifier(private val localUserStore: LocalUserStore) {
    /**
     * Any kind other than EMAIL is looked up by phone; a null value is queried as an empty string.
     */
    suspend fun fetch(identifier: AccountIdentifier): LocalUserEntity? =
        if (identifier.kind == IdentifierKind.EMAIL) {
            localUserStore.getByEmail(identifier.email.orEmpty())
        } else {
            localUserStore.getByPhoneE164(identifier.phoneE164.orEmpty())
        }
}
