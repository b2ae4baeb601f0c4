/*
 * Builds initials from the first two words, so Ann Lee gives AL.
 */
package io.zenvonor.varlist.ui.format

class TwoInitials {
    fun letters(name: String): String {
        val trimmed = name.trim()
        val parts = trimmed.split(Regex("\\s+")).filter { it.isNotEmpty() }
        // A single word gives its first two letters, and a blank name gives ?.
        if (parts.size < 2) return trimmed.take(2).uppercase().ifBlank { "?" }
        return (parts[0].take(1) + parts[1].take(1)).uppercase()
    }
}
