/*
 * Wraps a libsodium binding for two schemes: secretbox, which encrypts with a shared session key,
 * and anonymous sealed boxes, which encrypt to a recipient's public key. generateKeypair and
 * generateSessionKey return keys as raw byte arrays, and callers pass those arrays back into the
 * encrypt, decrypt, seal and open methods. Each operation sizes its output buffer from the
 * library's fixed overheads. Each one throws IllegalArgumentException when the native call reports
 * failure.
 */
package io.zenvonor.varlist.chat

import com.goterl.lazysodium.LazySodiumAndroid
import com.goterl.lazysodium.SodiumAndroid
import com.goterl.lazysodium.interfaces.Box
import com.goterl.lazysodium.interfaces.SecretBox

class SodiumCrypto(private val sodium: LazySodiumAndroid) {
    companion object {
        fun create(): SodiumCrypto {
            val sodium = LazySodiumAndroid(SodiumAndroid())
            return SodiumCrypto(sodium)
        }
    }

    fun generateKeypair(): KeypairBytes {
        val keypair = sodium.cryptoBoxKeypair()
        return KeypairBytes(keypair.publicKey.asBytes, keypair.secretKey.asBytes)
    }

    fun generateSessionKey(): ByteArray {
        val key = sodium.cryptoSecretBoxKeygen()
        return key.asBytes
    }

    // Output layout: 24-byte nonce followed by the secretbox ciphertext (16-byte MAC included).
    fun encryptSymmetric(plaintext: ByteArray, sessionKey: ByteArray): ByteArray {
        // Each call draws a fresh random nonce, so the same key and plaintext give different
        // output; the nonce is stored unencrypted at the front of the result.
        val nonce = sodium.nonce(SecretBox.NONCEBYTES)
        val ciphertext = ByteArray(plaintext.size + SecretBox.MACBYTES)
        val ok = sodium.cryptoSecretBoxEasy(ciphertext, plaintext, plaintext.size.toLong(), nonce, sessionKey)
        if (!ok) {
            throw IllegalArgumentException("secretbox encrypt failed")
        }
        // For example, a 10-byte plaintext yields 24 + 10 + 16 = 50 bytes.
        return nonce + ciphertext
    }

    fun decryptSymmetric(blob: ByteArray, sessionKey: ByteArray): ByteArray {
        // A blob must have at least one byte after the nonce before it is sliced.
        if (blob.size <= SecretBox.NONCEBYTES) {
            throw IllegalArgumentException("ciphertext too short")
        }
        val nonce = blob.copyOfRange(0, SecretBox.NONCEBYTES)
        val ciphertext = blob.copyOfRange(SecretBox.NONCEBYTES, blob.size)
        // The plaintext length is the ciphertext length minus the MAC: a 50-byte blob leaves 26
        // ciphertext bytes and opens to 10 plaintext bytes.
        val plaintext = ByteArray(ciphertext.size - SecretBox.MACBYTES)
        // This returns false when the MAC does not verify, such as with a wrong key or altered
        // bytes, and no plaintext is returned then.
        val ok = sodium.cryptoSecretBoxOpenEasy(plaintext, ciphertext, ciphertext.size.toLong(), nonce, sessionKey)
        if (!ok) {
            throw IllegalArgumentException("secretbox decrypt failed")
        }
        return plaintext
    }

    // A sealed box adds 48 bytes (ephemeral public key + MAC) to the message.
    fun sealToPublicKey(message: ByteArray, recipientPublicKey: ByteArray): ByteArray {
        val sealed = ByteArray(message.size + Box.SEALBYTES)
        val ok = sodium.cryptoBoxSeal(sealed, message, message.size.toLong(), recipientPublicKey)
        if (!ok) {
            throw IllegalArgumentException("seal failed")
        }
        return sealed
    }

    fun openSealed(sealed: ByteArray, recipientPublicKey: ByteArray, recipientSecretKey: ByteArray): ByteArray {
        // This reverses the seal size rule, so a 58-byte sealed box opens to 10 bytes; it needs
        // both halves of the recipient's keypair.
        val message = ByteArray(sealed.size - Box.SEALBYTES)
        val ok = sodium.cryptoBoxSealOpen(message, sealed, sealed.size.toLong(), recipientPublicKey, recipientSecretKey)
        if (!ok) {
            throw IllegalArgumentException("unseal failed")
        }
        return message
    }

    /**
     * The generated equals compares these ByteArray fields by identity, not by content.
     */
    data class KeypairBytes(val publicKey: ByteArray, val secretKey: ByteArray)
}
