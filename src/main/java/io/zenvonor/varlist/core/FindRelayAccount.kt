/*
 * Looks up a handle, trimmed and lowercased, on each endpoint in order without a session, and
 * returns the first account the parser recognizes, or null.
 */
package io.zenvonor.varlist.core

import android.net.Uri

/// Resolve a username across the selected endpoints. The first provider that knows the handle
/// wins.
class FindRelayAccount internal constructor(
    private val endpoints: List<TransportEndpoint>,
    private val getText: GetText,
    private val parseRelayAccount: ParseRelayAccount,
) {
    suspend fun find(username: String): RelayAccount? {
        val handle = username.trim().lowercase()
        if (handle.isEmpty()) return null
        var found: RelayAccount? = null
        for (ep in endpoints) {
            // Once an account is found, later endpoints are passed over without a request, so an
            // earlier endpoint always takes precedence.
            if (found != null) continue
            val url = "${ep.http}/v1/accounts?username=${Uri.encode(handle)}"
            val text = getText.get(url, "")
            val parsed = parseRelayAccount.parse(text)
            if (parsed != null) found = parsed
        }
        return found
    }
}
