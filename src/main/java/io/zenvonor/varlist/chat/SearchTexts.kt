/*
 * Case-insensitive substring test of a trimmed query against a title and a text.
 */
package io.zenvonor.varlist.chat

class SearchTexts {
    fun match(title: String, text: String, query: String): Boolean {
        val normalized = query.trim()
        // A blank query matches nothing, even empty fields.
        if (normalized.isEmpty()) return false
        return title.contains(normalized, ignoreCase = true) ||
            text.contains(normalized, ignoreCase = true)
    }
}
