/*
 * Serializes an account id, public key, identifier hash, display name and username into one flat
 * JSON object string, each stored under a key named after its parameter.
 */
package io.zenvonor.varlist.core

import org.json.JSONObject

class BuildAccountBody {
    fun build(
        accountId: String,
        publicKey: String,
        identifierHash: String,
        displayName: String,
        username: String
    ): String {
        return JSONObject()
            .put("accountId", accountId)
            .put("publicKey", publicKey)
            .put("identifierHash", identifierHash)
            .put("displayName", displayName)
            .put("username", username)
            .toString()
    }
}
