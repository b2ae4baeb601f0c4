/*
 * Sends UTF-8 JSON by POST or PUT on the IO dispatcher, applies the session header and returns the
 * response body text. The two methods share the same steps and differ only in the HTTP verb.
 */
package io.zenvonor.varlist.core

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostJson(
  private val readHttpBody: ReadHttpBody,
  private val applySessionHeader: ApplySessionHeader,
  private val timeoutMs: Int = 4000
) {
  suspend fun post(url: String, body: String, session: String): String = withContext(Dispatchers.IO) {
    // Any thrown exception returns an empty string, which PostAck then hands to AckAccepted as the
    // response.
    runCatching {
      val conn = (URL(url).openConnection() as HttpURLConnection).apply {
        requestMethod = "POST"
        doOutput = true
        connectTimeout = timeoutMs
        readTimeout = timeoutMs
        setRequestProperty("Content-Type", "application/json")
        applySessionHeader.apply(this, session)
      }
      conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
      val out = readHttpBody.read(conn)
      conn.disconnect()
      out
    }.getOrDefault("")
  }

  suspend fun put(url: String, body: String, session: String): String = withContext(Dispatchers.IO) {
    // Failures here also return an empty string rather than throwing.
    runCatching {
      val conn = (URL(url).openConnection() as HttpURLConnection).apply {
        requestMethod = "PUT"
        doOutput = true
        connectTimeout = timeoutMs
        readTimeout = timeoutMs
        setRequestProperty("Content-Type", "application/json")
        applySessionHeader.apply(this, session)
      }
      conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
      val out = readHttpBody.read(conn)
      conn.disconnect()
      out
    }.getOrDefault("")
  }
}
