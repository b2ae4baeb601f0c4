/*
 * Counts messages per sender per minute in private shared preferences, keeping only each sender's
 * latest minute key.
 */
package io.zenvonor.varlist.chat

import android.content.Context

class MessageNumberStore(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    fun next(senderId: String, minute: String): Int {
        val key = "$senderId|$minute"
        // A missing key reads as 0, so a sender's first call in a minute returns 1 and the next
        // returns 2.
        val next = prefs.getInt(key, 0) + 1
        val editor = prefs.edit().putInt(key, next)
        // Drop this sender's counters for earlier minutes
        prefs.all.keys
            .filter { it.startsWith("$senderId|") && it != key }
            .forEach { editor.remove(it) }
        editor.apply()
        return next
    }

    private companion object {
        const val FILE = "varlist_message_numbers"
    }
}
