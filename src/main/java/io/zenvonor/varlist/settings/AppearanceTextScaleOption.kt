package io.zenvonor.varlist.settings

/** A selectable text-scale option: an id, a display label and its scale. */
data class AppearanceTextScaleOption(val id: String, val label: String, val scale: Float)
