package io.zenvonor.varlist.core

import java.security.MessageDigest

/// SHA-256 of the UTF-8 value as lowercase hex.
internal class HashIdentifier {
    fun hash(value: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
        // Each byte becomes two hex digits, so the result is always 64 characters.
        return digest.joinToString("") { "%02x".format(it) }
    }
}
