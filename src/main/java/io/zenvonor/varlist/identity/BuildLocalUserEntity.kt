/*
 * Maps a LocalProfile field by field onto a LocalUserEntity, adding the self flag and creation
 * time that the caller supplies.
 */
package io.zenvonor.varlist.identity

/** Builds [LocalUserEntity] from a profile. */
class BuildLocalUserEntity(private val parseIdentifierKind: ParseIdentifierKind) {
    fun build(profile: LocalProfile, isSelf: Boolean, createdAt: Long): LocalUserEntity {
        // Only identifierKind is converted, through parseIdentifierKind.key; every other profile
        // field is copied across unchanged.
        return LocalUserEntity(
            id = profile.userId,
            displayName = profile.displayName,
            publicKeyBase64 = profile.publicKeyBase64,
            isSelf = isSelf,
            createdAt = createdAt,
            email = profile.email,
            phoneE164 = profile.phoneE164,
            phoneCountryIso = profile.phoneCountryIso,
            identifierKind = parseIdentifierKind.key(profile.identifierKind),
            photoRef = profile.photoRef,
            about = profile.about,
        )
    }
}
