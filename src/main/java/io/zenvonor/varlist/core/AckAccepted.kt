/*
 * Reports acceptance when the body contains the exact substring "ok":true, without parsing the
 * JSON.
 */
package io.zenvonor.varlist.core

class AckAccepted {
    fun accepted(body: String): Boolean {
        return body.contains("\"ok\":true")
    }
}
