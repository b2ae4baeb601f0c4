package io.zenvonor.varlist.identity

import android.util.Base64

import io.zenvonor.varlist.chat.SodiumCrypto

import java.util.UUID

/** Generates the device-local identity material on account creation. */
class KeypairFactory(private val sodium: SodiumCrypto) {

    data class GeneratedKeypair(
        val publicKeyBase64: String,
        val privateKeyBase64: String,
    )

    /** A fresh keypair, both halves base64-encoded. */
    fun generate(): GeneratedKeypair {
        /**
         * Both halves come from one call, so they always belong together.
         */
        val pair = sodium.generateKeypair()
        /**
         * NO_WRAP keeps each key on one line, with no newline characters.
         */
        return GeneratedKeypair(
            publicKeyBase64 = Base64.encodeToString(pair.publicKey, Base64.NO_WRAP),
            privateKeyBase64 = Base64.encodeToString(pair.secretKey, Base64.NO_WRAP),
        )
    }

    /** A random UUID for a new account, minted on the device. */
    fun newUserId(): String = UUID.randomUUID().toString()
}
