package io.zenvonor.varlist.chat

import android.content.Context
import android.net.Uri

class ReadMediaBytes(private val context: Context) {
    companion object {
        private const val MAX = 1_500_000
    }

    // Reads the content at the given URI, truncated to MAX bytes.
    fun read(uri: String): ByteArray {
        // A null stream yields empty bytes; longer content keeps only its first 1,500,000 bytes.
        val bytes = context.contentResolver.openInputStream(Uri.parse(uri))?.use { it.readBytes() } ?: ByteArray(0)
        return if (bytes.size <= MAX) bytes else bytes.copyOf(MAX)
    }
}
