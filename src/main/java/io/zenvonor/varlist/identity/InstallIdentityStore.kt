/*
 * A MasterKey using the AES-256-GCM scheme protects one preferences file whose keys are encrypted
 * with AES-256-SIV and whose values with AES-256-GCM. deviceId creates and saves a random UUID the
 * first time it is read and returns the saved one after that. writeSession replaces any session
 * saved before.
 */
package io.zenvonor.varlist.identity

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import java.util.UUID

/**
 * Per-install identity: a stable device id and a session, kept in
 * [EncryptedSharedPreferences].
 */
class InstallIdentityStore(context: Context) {

    private val masterKey: MasterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    private val prefs: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        "varlist_device",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )

    /** The install's device id, generated on first read and stable thereafter. */
    fun deviceId(): String {
        // A key that was never written reads as an empty string, so empty means no id has been
        // made yet.
        val existing = prefs.getString(KEY_DEVICE, "").orEmpty()
        if (existing.isNotEmpty()) return existing
        val created = UUID.randomUUID().toString()
        // apply() writes to disk in the background, but later reads in this process already see
        // the new id.
        prefs.edit().putString(KEY_DEVICE, created).apply()
        return created
    }

    /** Stores the session. */
    fun writeSession(session: String) {
        prefs.edit().putString(KEY_SESSION, session).apply()
    }

    private companion object {
        const val KEY_DEVICE = "device_id"
        const val KEY_SESSION = "identity_session"
    }
}
