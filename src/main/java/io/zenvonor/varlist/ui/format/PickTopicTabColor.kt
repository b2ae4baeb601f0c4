/*
 * Returns the on colour for a selected topic tab, otherwise the off colour.
 */
package io.zenvonor.varlist.ui.format

import androidx.compose.ui.graphics.Color

class PickTopicTabColor {
    fun pick(selected: Boolean, on: Color, off: Color): Color = if (selected) on else off
}
