/*
 * Keeps the latest push token in private SharedPreferences as a single value that each save
 * overwrites.
 */
package io.zenvonor.varlist.notify

import android.content.Context
import android.content.SharedPreferences

class PushTokenStore(context: Context) {
    private val prefs: SharedPreferences = context.applicationContext.getSharedPreferences("varlist_push", Context.MODE_PRIVATE)
    /**
     * apply() writes to disk asynchronously and does not report failure.
     */
    fun save(token: String) = prefs.edit().putString("token", token).apply()
    /**
     * Returns an empty string when no token has been saved.
     */
    fun read(): String = prefs.getString("token", "").orEmpty()
}
