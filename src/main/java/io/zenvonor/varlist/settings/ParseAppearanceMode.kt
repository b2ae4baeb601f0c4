package io.zenvonor.varlist.settings

/** Parses and encodes the `appearance.mode` setting. A null or blank value keeps [fallback]; any value
* other than "light" (case-insensitive) reads as dark. */
class ParseAppearanceMode {
    fun parse(raw: String?, fallback: AppearanceMode): AppearanceMode {
        raw?.takeIf { it.isNotBlank() } ?: return fallback
        return parseNamed(raw)
    }

    /**
     * There is no blank check here: an empty or unknown string reads as DARK, whereas parse keeps
     * the fallback.
     */
    fun parseNamed(raw: String): AppearanceMode =
        if (raw.equals(LIGHT, ignoreCase = true)) AppearanceMode.LIGHT else AppearanceMode.DARK

    /** Encodes a mode as its stored string. */
    fun encode(mode: AppearanceMode): String = if (mode == AppearanceMode.DARK) DARK else LIGHT

    private companion object {
        const val DARK = "dark"
        const val LIGHT = "light"
    }
}
