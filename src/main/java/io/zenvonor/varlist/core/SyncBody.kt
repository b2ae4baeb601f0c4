package io.zenvonor.varlist.core

import org.json.JSONObject

/** Whether a fetched sync body is one ParseSyncRows can read: a JSON object with a "rows" array. */
class SyncBody {
    fun usable(body: String): Boolean =
        runCatching { JSONObject(body).getJSONArray("rows") }.isSuccess
}
