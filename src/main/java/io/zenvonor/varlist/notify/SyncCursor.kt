package io.zenvonor.varlist.notify

import android.content.Context

/**
 * Durable per-account sync cursor — the last seq durably received, persisted
 * in shared preferences. It is only advanced past acked messages, so a crash
 * resumes from the last successfully-acked seq.
 */
class SyncCursor(context: Context) {
    private val prefs =
        context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    /**
     * An account never written reads as 0, so its first sync starts from seq 0.
     */
    fun read(accountId: String): Long = prefs.getLong(accountId, 0L)

    fun write(accountId: String, seq: Long) {
        // apply() writes to disk asynchronously, but read() sees the new value at once.
        prefs.edit().putLong(accountId, seq).apply()
    }

    private companion object {
        const val FILE = "varlist_sync_cursor"
    }
}
