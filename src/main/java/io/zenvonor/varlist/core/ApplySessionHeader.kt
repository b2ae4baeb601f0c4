/*
 * Adds a bearer Authorization header to a connection unless the session string is empty.
 */
package io.zenvonor.varlist.core

import java.net.HttpURLConnection

class ApplySessionHeader {
    fun apply(connection: HttpURLConnection, session: String) {
        if (session.isEmpty()) return
        connection.setRequestProperty("Authorization", "Bearer $session")
    }
}
