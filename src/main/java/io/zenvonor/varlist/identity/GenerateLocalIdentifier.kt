package io.zenvonor.varlist.identity

/**
 * The address is unique only as far as userId is unique.
 */
class GenerateLocalIdentifier {
    /** A synthetic, device-local email for a local-only account. */
    fun emailFor(userId: String): AccountIdentifier = AccountIdentifier.email("local.$userId@varlist.local")
}
