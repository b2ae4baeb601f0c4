/*
 * Turns an AccountIdentifier into a LocalProfile, copying its kind, email, phone and country
 * fields unchanged next to the caller's id, name, key, photo and about text.
 */
package io.zenvonor.varlist.identity

/** Builds a [LocalProfile] with the identifier fields from [identifier] plus optional [about]/[photoRef]. */
class AttachIdentifier {
    fun attach(
        userId: String,
        displayName: String,
        publicKeyBase64: String,
        identifier: AccountIdentifier,
        about: String?,
        photoRef: String?,
    ): LocalProfile {
        // Nothing is checked here, so any mix of email and phone fields in the identifier carries
        // over as is.
        return LocalProfile(
            userId = userId,
            displayName = displayName,
            publicKeyBase64 = publicKeyBase64,
            identifierKind = identifier.kind,
            email = identifier.email,
            phoneE164 = identifier.phoneE164,
            phoneCountryIso = identifier.phoneCountryIso,
            photoRef = photoRef,
            about = about,
        )
    }
}
