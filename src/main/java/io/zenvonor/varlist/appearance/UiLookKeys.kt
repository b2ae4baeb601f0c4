/*
 * Constant keys naming the styling attributes a look map can carry, such as padding or font size.
 */
package io.zenvonor.varlist.appearance

object UiLookKeys {
    const val TEXT = "text"
    const val SIZE = "size"
    const val BACKGROUND = "background"
    const val RADIUS = "radius"
    const val PAD_H = "padH"
    const val PAD_V = "padV"
    const val FLEX = "flex"
    const val FONT_SIZE = "fontSize"
}
