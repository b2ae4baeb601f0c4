/*
 * Turns a JSON body holding a "rows" array into sync envelopes, each carrying the row's seq and
 * its full JSON text.
 */
package io.zenvonor.varlist.notify

import org.json.JSONArray
import org.json.JSONObject

class ParseSyncRows {
    fun parse(body: String): List<SyncEnvelope> {
        // A body that is not JSON or has no "rows" array yields an empty list instead of throwing.
        val rows = runCatching {
            JSONObject(body).getJSONArray("rows")
        }.getOrNull() ?: return emptyList()
        // Entries that are not objects are dropped, and a row without seq gets 0 from optLong.
        return (0 until rows.length()).mapNotNull { index ->
            val row = rows.optJSONObject(index) ?: return@mapNotNull null
            // Rows without an explicit type are treated as chat messages.
            if (!row.has("type")) row.put("type", "message")
            SyncEnvelope(
                seq = row.optLong("seq"),
                text = row.toString(),
            )
        }
    }
}
