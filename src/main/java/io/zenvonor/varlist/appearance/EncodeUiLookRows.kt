package io.zenvonor.varlist.appearance

/** Encodes look fields into generic Object Setting rows. */
class EncodeUiLookRows {
  /**
   * Keys match those ResolveUiLook reads; null fields and a false flex are simply omitted.
   */
  fun encode(look: UiLook): Map<String, String> = buildMap {
    look.backgroundHex?.let { put("background", it) }
    look.textHex?.let { put("text", it) }
    look.fontSp?.let { put("fontSize", it.toString()) }
    look.sizeDp?.let { put("size", it.toString()) }
    look.radiusDp?.let { put("radius", it.toString()) }
    look.padHDp?.let { put("padH", it.toString()) }
    look.padVDp?.let { put("padV", it.toString()) }
    if (look.flex) put("flex", "1")
  }
}
