/*
 * Sends raw bytes as an octet-stream POST on the IO dispatcher, with the recipients in a header
 * and the session applied, and returns the response body read by ReadHttpBody.
 */
package io.zenvonor.varlist.core

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostBytes(
  private val readHttpBody: ReadHttpBody,
  private val applySessionHeader: ApplySessionHeader
) {
  suspend fun post(
    url: String,
    bytes: ByteArray,
    session: String,
    recipients: String
  ): String = withContext(Dispatchers.IO) {
    // Any exception, such as a bad URL or an 8-second timeout, yields an empty string, so callers
    // cannot tell a failure from an empty body.
    runCatching {
      val conn = (URL(url).openConnection() as HttpURLConnection).apply {
        requestMethod = "POST"
        doOutput = true
        connectTimeout = 8000
        readTimeout = 8000
        setRequestProperty("Content-Type", "application/octet-stream")
        setRequestProperty("X-Recipient-Accounts", recipients)
        applySessionHeader.apply(this, session)
      }
      conn.outputStream.use { it.write(bytes) }
      val body = readHttpBody.read(conn)
      conn.disconnect()
      body
    }.getOrDefault("")
  }
}
