package io.zenvonor.varlist.settings

/** Colors for an appearance sheet. */
data class AppearancePalette(
    val background: String,
    val text: String,
    val primary: String,
    val surface: String,
    val surfaceVariant: String,
    val muted: String,
    val border: String,
    val onPrimary: String,
    val outgoing: String,
    val incoming: String,
)
