/*
 * Keeps any number of local profiles, private keys included, in one encrypted SharedPreferences
 * file, along with a JSON list of known ids and the active id. Each field sits under its own key,
 * built from a prefix plus the user id. writeProfile puts the fields, the id list and the active
 * id through one editor, so they are applied together. Reads rebuild a profile only when its name
 * and public key are both present, and the overloads without a userId act on the active profile.
 */
package io.zenvonor.varlist.identity

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import org.json.JSONArray
import org.json.JSONObject

class LocalProfileStore(
    context: Context,
    private val parseIdentifierKind: ParseIdentifierKind,
) {
    private val masterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    /**
     * Key names use deterministic AES256_SIV, so the same key string always maps to the same
     * stored entry and lookups work; values use AES256_GCM.
     */
    private val prefs: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        "varlist_profile",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )

    fun hasProfile(): Boolean = activeUserId() != null

    fun activeUserId(): String? = prefs.getString(KEY_ACTIVE_USER_ID, null)

    fun readProfile(): LocalProfile? = activeUserId()?.let { readProfile(it) }

    fun readProfile(userId: String): LocalProfile? {
        // A profile with no name or no public key counts as absent; every other field may be
        // missing.
        val displayName = prefs.getString(nameKey(userId), null) ?: return null
        val publicKey = prefs.getString(pubKey(userId), null) ?: return null
        return LocalProfile(
            userId = userId,
            displayName = displayName,
            publicKeyBase64 = publicKey,
            identifierKind = parseIdentifierKind.parse(
                prefs.getString(kindKey(userId), "").orEmpty(),
            ),
            email = optional(prefs.getString(emailKey(userId), null)),
            phoneE164 = optional(prefs.getString(phoneKey(userId), null)),
            phoneCountryIso = optional(prefs.getString(phoneIsoKey(userId), null)),
            photoRef = optional(prefs.getString(photoKey(userId), null)),
            about = optional(prefs.getString(aboutKey(userId), null)),
        )
    }

    fun readPrivateKeyBase64(): String? = activeUserId()?.let { prefs.getString(privKey(it), null) }

    fun readPrivateKeyBase64(userId: String): String? = prefs.getString(privKey(userId), null)

    fun writeProfile(profile: LocalProfile, privateKeyBase64: String, makeActive: Boolean = true) {
        // A set keeps the id list free of duplicates. Rewriting an existing profile leaves the
        // list unchanged, and a new id goes last.
        val ids = knownIds().toMutableSet().apply { add(profile.userId) }
        prefs.edit().apply {
            putString(KEY_IDS, JSONArray(ids.toList()).toString())
            putVisibleFields(profile)
            putString(privKey(profile.userId), privateKeyBase64)
            // With makeActive false, the profile is stored but the active id keeps its old value.
            if (makeActive) putString(KEY_ACTIVE_USER_ID, profile.userId)
        }.apply()
    }

    /**
     * Leaves the id list, private key and active id untouched, so a profile missing from knownIds
     * stays unlisted after this call.
     */
    fun updateVisibleFields(profile: LocalProfile) {
        prefs.edit().apply {
            putVisibleFields(profile)
        }.apply()
    }

    fun switchActive(userId: String) {
        // Throws IllegalArgumentException when no name is stored for userId.
        require(prefs.contains(nameKey(userId))) { "unknown profile" }
        prefs.edit().putString(KEY_ACTIVE_USER_ID, userId).apply()
    }

    fun knownIds(): List<String> {
        // With no stored list this returns an empty list; otherwise ids come back in the stored
        // array order.
        val raw = prefs.getString(KEY_IDS, null) ?: return emptyList()
        val arr = JSONArray(raw)
        return (0 until arr.length()).map { arr.getString(it) }
    }

    /**
     * Ids whose name or public key is missing are skipped.
     */
    fun allProfiles(): List<LocalProfile> = knownIds().mapNotNull { readProfile(it) }

    fun clear() {
        prefs.edit().clear().apply()
    }

    fun remove(userId: String) {
        val remaining = knownIds().filterNot { it == userId }
        // Checked before the edit is applied, since applying clears the active id.
        val wasActive = activeUserId() == userId
        prefs.edit().apply {
            remove(nameKey(userId))
            remove(pubKey(userId))
            remove(privKey(userId))
            remove(kindKey(userId))
            remove(emailKey(userId))
            remove(phoneKey(userId))
            remove(phoneIsoKey(userId))
            remove(photoKey(userId))
            remove(aboutKey(userId))
            putString(KEY_IDS, JSONArray(remaining).toString())
            if (wasActive) remove(KEY_ACTIVE_USER_ID)
        }.apply()
        // Example: ids [a, b, c] with b active; removing b leaves [a, c] and makes a active.
        // Removing the last profile leaves no active id, so hasProfile becomes false.
        val next = remaining.firstOrNull()
        if (wasActive && next != null) {
            prefs.edit().putString(KEY_ACTIVE_USER_ID, next).apply()
        }
    }

    /**
     * Includes no key material. With no active profile, userId and displayName are left out,
     * because org.json drops an entry that is put with a null value.
     */
    fun debugJsonWithoutSecrets(): JSONObject {
        val profile = readProfile()
        return JSONObject()
            .put("hasProfile", hasProfile())
            .put("userId", profile?.userId)
            .put("displayName", profile?.displayName)
            .put("profileCount", knownIds().size)
    }

    private fun SharedPreferences.Editor.putVisibleFields(profile: LocalProfile) {
        putString(nameKey(profile.userId), profile.displayName)
        putString(pubKey(profile.userId), profile.publicKeyBase64)
        putString(kindKey(profile.userId), parseIdentifierKind.key(profile.identifierKind))
        // Null fields are written as empty strings, so an update overwrites an older value rather
        // than leaving it in place; readProfile turns them back into null.
        putString(emailKey(profile.userId), profile.email.orEmpty())
        putString(phoneKey(profile.userId), profile.phoneE164.orEmpty())
        putString(phoneIsoKey(profile.userId), profile.phoneCountryIso.orEmpty())
        putString(photoKey(profile.userId), profile.photoRef.orEmpty())
        putString(aboutKey(profile.userId), profile.about.orEmpty())
    }

    /**
     * Blank text reads as null, e.g. "" or " ".
     */
    private fun optional(value: String?): String? = value?.takeIf { it.isNotBlank() }

    private fun nameKey(userId: String) = "name_$userId"

    private fun pubKey(userId: String) = "pub_$userId"

    private fun privKey(userId: String) = "priv_$userId"

    private fun kindKey(userId: String) = "kind_$userId"

    private fun emailKey(userId: String) = "email_$userId"

    private fun phoneKey(userId: String) = "phone_$userId"

    private fun phoneIsoKey(userId: String) = "phone_iso_$userId"

    private fun photoKey(userId: String) = "photo_$userId"

    private fun aboutKey(userId: String) = "about_$userId"

    /**
     * KEY_IDS holds the JSON array of profile ids; KEY_ACTIVE_USER_ID holds the id that the
     * no-argument overloads read.
     */
    companion object {
        private const val KEY_IDS = "profile_ids"
        private const val KEY_ACTIVE_USER_ID = "active_user_id"
    }
}
