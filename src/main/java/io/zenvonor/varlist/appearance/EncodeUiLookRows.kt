package io.zenvonor.varlist.appearance

/** Encodes look fields into generic Object Setting rows. */
class EncodeUiLookRows {
  /**
   * Keys match those ResolveUiLook reads; every key is written, a null field as "" and a false
   * flex as "0", so a later save overwrites what an earlier one stored.
   */
  fun encode(look: UiLook): Map<String, String> = buildMap {
    put("background", look.backgroundHex.orEmpty())
    put("text", look.textHex.orEmpty())
    put("fontSize", look.fontSp?.toString().orEmpty())
    put("size", look.sizeDp?.toString().orEmpty())
    put("radius", look.radiusDp?.toString().orEmpty())
    put("padH", look.padHDp?.toString().orEmpty())
    put("padV", look.padVDp?.toString().orEmpty())
    put("flex", if (look.flex) "1" else "0")
  }
}
