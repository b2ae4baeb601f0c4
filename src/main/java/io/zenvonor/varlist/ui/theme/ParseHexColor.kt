/*
 * Turns a hex color string, with or without a leading "#", into a Color, and returns the caller's
 * fallback for non-hex input or any other length.
 */
package io.zenvonor.varlist.ui.theme

import androidx.compose.ui.graphics.Color

class ParseHexColor {
    fun parse(
        hex: String,
        fallback: Color,
    ): Color {
        val cleaned = hex.removePrefix("#")
        // For example, "#22D3C8" becomes 0xFF22D3C8, while "FFF" parses but has length 3 and gets
        // the fallback.
        val value = cleaned.toLongOrNull(16) ?: return fallback
        // RRGGBB gets full alpha; AARRGGBB is taken as is.
        return when (cleaned.length) {
            6 -> Color(0xFF_000000 or value)
            8 -> Color(value)
            else -> fallback
        }
    }
}
