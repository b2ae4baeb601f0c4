/*
 * Issues one GET with 4-second connect and read timeouts, applying the session header before
 * reading. Every thrown error becomes an empty string, so callers cannot tell a failed request
 * from an empty body.
 */
package io.zenvonor.varlist.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

/// GET a URL on IO and return the body, or "" on any failure.
internal class GetText(
    private val readHttpBody: ReadHttpBody,
    private val applySessionHeader: ApplySessionHeader,
) {
    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    suspend fun get(url: String, session: String): String =
        withContext(Dispatchers.IO) {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                connection.connectTimeout = 4_000
                connection.readTimeout = 4_000
                applySessionHeader.apply(connection, session)
                val body = readHttpBody.read(connection)
                // This line is skipped when reading throws, so disconnect only runs after a
                // successful read.
                connection.disconnect()
                body
            } catch (ignored: Throwable) {
                ""
            }
        }
}
