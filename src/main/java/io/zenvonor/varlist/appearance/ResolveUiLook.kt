/*
 * Turns the string keys of default and override rows into typed look fields; missing or
 * unparseable numbers become null.
 */
package io.zenvonor.varlist.appearance

/** Merges defaults with per-Object overrides (overrides win) and parses the result into a [UiLook]. */
class ResolveUiLook(
    private val parseOptionalLookFloat: ParseOptionalLookFloat = ParseOptionalLookFloat(),
) {
  fun resolve(defaults: Map<String, String>, overrides: Map<String, String>): UiLook {
    // Map plus keeps the right side on clashes, so an override of "" (as EncodeUiLookRows writes
    // for null) still clears a default.
    val resolved = defaults + overrides
    return UiLook(
        backgroundHex = resolved["background"],
        textHex = resolved["text"],
        fontSp = parseOptionalLookFloat.parse(resolved["fontSize"]),
        sizeDp = parseOptionalLookFloat.parse(resolved["size"]),
        radiusDp = parseOptionalLookFloat.parse(resolved["radius"]),
        padHDp = parseOptionalLookFloat.parse(resolved["padH"]),
        padVDp = parseOptionalLookFloat.parse(resolved["padV"]),
        flex = resolved["flex"] == "1",
    )
  }
}
