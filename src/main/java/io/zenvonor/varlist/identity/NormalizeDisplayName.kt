/*
 * Trims a display name and throws when only whitespace remains.
 */
package io.zenvonor.varlist.identity

class NormalizeDisplayName {
    fun normalize(raw: String): String {
        val value = raw.trim()
        require(value.isNotBlank()) { "Enter a display name" }
        return value
    }
}
