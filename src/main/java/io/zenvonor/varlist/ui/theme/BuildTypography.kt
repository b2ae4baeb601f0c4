/*
 * Builds Material 3 typography by multiplying the font sizes of nine default text styles by one
 * scale factor. Styles not listed here, such as displayLarge or labelSmall, keep their default
 * sizes.
 */
package io.zenvonor.varlist.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

class BuildTypography {
    fun build(textScale: Float): Typography {
        val base = Typography()
        return Typography(
            displaySmall = base.displaySmall.scale(textScale),
            headlineMedium = base.headlineMedium.scale(textScale),
            titleLarge = base.titleLarge.scale(textScale),
            titleMedium = base.titleMedium.scale(textScale),
            bodyLarge = base.bodyLarge.scale(textScale),
            bodyMedium = base.bodyMedium.scale(textScale),
            bodySmall = base.bodySmall.scale(textScale),
            labelLarge = base.labelLarge.scale(textScale),
            labelMedium = base.labelMedium.scale(textScale),
        )
    }

    /**
     * A style with no font size passes through unchanged. Otherwise only the size changes, so 16sp
     * at textScale 1.25 becomes 20sp while line height stays as it was.
     */
    private fun TextStyle.scale(textScale: Float): TextStyle = if (fontSize == TextUnit.Unspecified) {
        this
    } else {
        copy(fontSize = (fontSize.value * textScale).sp)
    }

}
