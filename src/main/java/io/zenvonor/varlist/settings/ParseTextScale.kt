/*
 * Parses a stored text scale, falling back when it is missing, non-numeric or outside 0.7–1.6.
 */
package io.zenvonor.varlist.settings

class ParseTextScale {
    fun parse(raw: String?, fallback: Float): Float {
        val parsed = raw?.toFloatOrNull() ?: return fallback
        return if (parsed in MIN..MAX) parsed else fallback
    }

    private companion object {
        const val MIN = 0.7f
        const val MAX = 1.6f
    }
}
