package io.zenvonor.varlist.appearance

import androidx.compose.ui.graphics.Color
import io.zenvonor.varlist.ui.theme.ParseHexColor

/** Null or blank hex falls back to the supplied built-in; otherwise it is parsed with that fallback. */
class ResolveLookColor(
    private val parseHexColor: ParseHexColor = ParseHexColor(),
) {
  /**
   * Blank is caught here, so parseHexColor never receives an empty or whitespace string.
   */
  fun resolve(hex: String?, fallback: Color): Color =
      if (hex.isNullOrBlank()) fallback else parseHexColor.parse(hex, fallback)
}
