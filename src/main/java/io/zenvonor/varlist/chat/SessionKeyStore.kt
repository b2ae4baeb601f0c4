/*
 * Keeps raw per-conversation session keys in encrypted shared preferences, under the conversation
 * id, as Base64 without line breaks. put, get and remove share one preferences file, and get
 * decodes what put encoded.
 */
package io.zenvonor.varlist.chat

import android.content.Context
import android.util.Base64
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class SessionKeyStore(context: Context) {
    /**
     * Keystore-backed master key that encrypts both preference names and values.
     */
    private val masterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    private val prefs = EncryptedSharedPreferences.create(
        context,
        "varlist_session_keys",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )

    fun put(conversationId: String, sessionKey: ByteArray) {
        // apply writes to disk asynchronously, but the new value is readable at once.
        prefs.edit()
            .putString(conversationId, Base64.encodeToString(sessionKey, Base64.NO_WRAP))
            .apply()
    }

    /**
     * Null when no key is stored for this conversation.
     */
    fun get(conversationId: String): ByteArray? =
        prefs.getString(conversationId, null)?.let { Base64.decode(it, Base64.NO_WRAP) }

    fun remove(conversationId: String) {
        prefs.edit().remove(conversationId).apply()
    }
}
