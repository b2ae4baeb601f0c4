package io.zenvonor.varlist.settings

/** Parses an optional float setting (a number-string), keeping [fallback] for a null, blank or
* unparseable value. */
class ParseOptionalFloat {
    fun parse(raw: String?, fallback: Float): Float {
        val value = raw?.takeIf { it.isNotBlank() } ?: return fallback
        // Non-numeric text such as "abc" yields fallback instead of throwing.
        return value.toFloatOrNull() ?: fallback
    }
}
