package io.zenvonor.varlist.core

import org.json.JSONObject

// The Firebase client object that matches this android package, or the first client
// when none matches.
internal class MatchingFirebaseClient {
    fun client(root: JSONObject, packageName: String): JSONObject {
        val clients = root.getJSONArray("client")
        for (i in 0 until clients.length()) {
            val client = clients.getJSONObject(i)
            val name = client.getJSONObject("client_info")
                .optJSONObject("android_client_info")?.optString("package_name") ?: ""
            if (name == packageName) return client
        }
        return clients.getJSONObject(0)
    }
}
