/*
 * Encrypts and decrypts conversation messages with a per-conversation symmetric session key held
 * in SessionKeyStore, and passes those keys between members by sealing them to a member's public
 * key. Sending goes through encryptMessage, which creates a key on first use; receiving needs a
 * key already stored, either created locally or obtained through openSealedSessionKey followed by
 * storeOpenedSessionKey. Ciphertexts, public keys and sealed keys enter and leave as unwrapped
 * Base64 strings.
 */
package io.zenvonor.varlist.chat

import android.util.Base64
import io.zenvonor.varlist.identity.LocalProfileStore

class CryptoModule(
    private val sodium: SodiumCrypto,
    private val sessionKeyStore: SessionKeyStore,
    private val profileStore: LocalProfileStore,
) {
    fun peekSessionKey(conversationId: String): ByteArray? = sessionKeyStore.get(conversationId)

    /**
     * Returns the stored key when present, otherwise generates and persists one, so repeated calls
     * for one conversation reuse the same key.
     */
    fun ensureSessionKey(conversationId: String): ByteArray {
        val existing = sessionKeyStore.get(conversationId)
        if (existing != null) return existing
        val created = sodium.generateSessionKey()
        sessionKeyStore.put(conversationId, created)
        return created
    }

    /**
     * Overwrites any stored key unconditionally, so messages encrypted under the previous key can
     * no longer be decrypted through this class.
     */
    fun rotateSessionKey(conversationId: String): ByteArray {
        val fresh = sodium.generateSessionKey()
        sessionKeyStore.put(conversationId, fresh)
        return fresh
    }

    fun encryptMessage(conversationId: String, plaintext: String): String {
        val key = ensureSessionKey(conversationId)
        val boxed = sodium.encryptSymmetric(plaintext.toByteArray(), key)
        return Base64.encodeToString(boxed, Base64.NO_WRAP)
    }

    fun decryptMessage(conversationId: String, ciphertextBase64: String): String {
        // Unlike encryption, decryption never creates a key: a missing one throws, since a fresh
        // key could not open existing ciphertext.
        val key = sessionKeyStore.get(conversationId)
            ?: throw IllegalStateException("missing session key for conversation")
        val raw = Base64.decode(ciphertextBase64, Base64.NO_WRAP)
        return String(sodium.decryptSymmetric(raw, key))
    }

    fun sealSessionKeyForMember(sessionKey: ByteArray, memberPublicKeyBase64: String): String {
        val publicKey = Base64.decode(memberPublicKeyBase64, Base64.NO_WRAP)
        val sealed = sodium.sealToPublicKey(sessionKey, publicKey)
        return Base64.encodeToString(sealed, Base64.NO_WRAP)
    }

    fun openSealedSessionKey(sealedBase64: String): ByteArray {
        // Opening needs both halves of the local key pair, the profile's public key and the stored
        // private key, each decoded from Base64.
        val profile = profileStore.readProfile() ?: throw IllegalStateException("no local profile")
        val privateKey = profileStore.readPrivateKeyBase64() ?: throw IllegalStateException("no private key")
        val sealed = Base64.decode(sealedBase64, Base64.NO_WRAP)
        val publicKey = Base64.decode(profile.publicKeyBase64, Base64.NO_WRAP)
        val secretKey = Base64.decode(privateKey, Base64.NO_WRAP)
        return sodium.openSealed(sealed, publicKey, secretKey)
    }

    fun storeOpenedSessionKey(conversationId: String, sessionKey: ByteArray) {
        sessionKeyStore.put(conversationId, sessionKey)
    }
}
