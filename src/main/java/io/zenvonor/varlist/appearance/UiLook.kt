package io.zenvonor.varlist.appearance

/** Visual style of a UI Object; null fields are left unset. */
data class UiLook(
    val backgroundHex: String? = null,
    val textHex: String? = null,
    val fontSp: Float? = null,
    val sizeDp: Float? = null,
    val radiusDp: Float? = null,
    val padHDp: Float? = null,
    val padVDp: Float? = null,
    val flex: Boolean = false,
)
