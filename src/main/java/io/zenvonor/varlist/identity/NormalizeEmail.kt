/*
 * Trims and lowercases an email, then throws unless it matches EMAIL.
 */
package io.zenvonor.varlist.identity

class NormalizeEmail {
    fun normalize(raw: String): String {
        val value = raw.trim().lowercase()
        require(EMAIL.matches(value)) { "Enter a valid email" }
        return value
    }

    private companion object {
        private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
    }
}
