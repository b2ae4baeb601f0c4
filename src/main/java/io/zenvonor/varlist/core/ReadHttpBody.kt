/*
 * Reads a connection's whole response body as UTF-8 text, returning "" when no response stream is
 * available.
 */
package io.zenvonor.varlist.core

import java.io.IOException
import java.net.HttpURLConnection

class ReadHttpBody(
    private val responseStream: ResponseStream,
) {
    @Throws(IOException::class)
    fun read(connection: HttpURLConnection): String {
        val stream =
            responseStream.stream(connection)
                ?: return ""
        return stream.bufferedReader().use { reader -> reader.readText() }
    }
}
