package io.zenvonor.varlist.core

import org.json.JSONObject

// Parse a relay account response; returns null when the accountId is missing.
internal class ParseRelayAccount {
    fun parse(body: String): RelayAccount? {
        val o = try { JSONObject(body) } catch (e: Throwable) { null } ?: return null
        val accountId = o.optString("accountId")
        if (accountId.isEmpty()) return null
        return RelayAccount(
            accountId = accountId,
            publicKey = o.optString("publicKey"),
            displayName = o.optString("displayName"),
        )
    }
}
