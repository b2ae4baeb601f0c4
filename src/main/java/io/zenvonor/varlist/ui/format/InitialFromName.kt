/*
 * Returns the uppercased first non-space character of a name, or ? when it is blank.
 */
package io.zenvonor.varlist.ui.format

class InitialFromName {
    fun letter(name: String): String {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) return "?"
        return trimmed.take(1).uppercase()
    }
}
