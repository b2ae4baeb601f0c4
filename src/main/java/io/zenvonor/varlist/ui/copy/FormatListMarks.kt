package io.zenvonor.varlist.ui.copy

/**
 * Prefixes the base text with the active muted and unread marks, joined by
 * middle dots.
 */
class FormatListMarks {
    fun format(base: String, muted: Boolean, unread: Boolean): String {
        val prefix = listOfNotNull(
            "Muted".takeIf { muted },
            "Unread".takeIf { unread },
        )
        // Muted always comes before Unread; with neither set, base is returned unchanged.
        return if (prefix.isEmpty()) base else "${prefix.joinToString(" \u00b7 ")} \u00b7 $base"
    }
}
