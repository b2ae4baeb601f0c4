/*
 * Picks the profile to sign in: the first exact phone match, else the first email equal to
 * username; empty inputs match nothing.
 */
package io.zenvonor.varlist.identity

class LocalProfileBySignIn {
    fun find(profiles: List<LocalProfile>, phone: String, username: String): LocalProfile? {
        profiles.firstOrNull { phone.isNotEmpty() && it.phoneE164 == phone }?.let { return it }
        return profiles.firstOrNull { username.isNotEmpty() && it.email == username }
    }
}
