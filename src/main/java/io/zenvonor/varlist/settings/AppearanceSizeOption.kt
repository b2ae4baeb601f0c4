package io.zenvonor.varlist.settings

/** A selectable size option: an id, a display label and its value. */
data class AppearanceSizeOption(val id: String, val label: String, val value: Float)
