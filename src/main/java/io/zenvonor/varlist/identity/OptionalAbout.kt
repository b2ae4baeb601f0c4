/*
 * Trims an about text, turning blank input into null.
 */
package io.zenvonor.varlist.identity

class OptionalAbout {
    fun normalize(raw: String): String? {
        val value = raw.trim()
        if (value.isEmpty()) {
            return null
        }
        return value
    }
}
