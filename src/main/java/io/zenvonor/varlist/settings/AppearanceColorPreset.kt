package io.zenvonor.varlist.settings

/** One selectable color swatch (for example the Background, Text, or Primary pickers). */
data class AppearanceColorPreset(
    val id: String,
    val label: String,
    val value: String,
)
