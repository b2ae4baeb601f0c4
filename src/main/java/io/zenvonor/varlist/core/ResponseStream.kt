/*
 * Picks which stream to read an HTTP reply from: the input stream for 2xx codes, the error stream
 * otherwise.
 */
package io.zenvonor.varlist.core

import java.io.InputStream
import java.net.HttpURLConnection

class ResponseStream {
    fun stream(connection: HttpURLConnection): InputStream? =
        if (connection.responseCode in 200..299) connection.inputStream else connection.errorStream
}
