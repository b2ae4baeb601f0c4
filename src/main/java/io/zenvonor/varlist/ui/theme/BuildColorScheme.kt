/*
 * Turns a conversation appearance's hex color strings into a Material 3 color scheme. Each of nine
 * hex fields goes through ParseHexColor and falls back to a fixed color when the string is
 * malformed. The resulting colors are then mapped onto Material roles.
 */
package io.zenvonor.varlist.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import io.zenvonor.varlist.settings.AppearanceMode
import io.zenvonor.varlist.settings.ConversationAppearance

/**
 * The parser is a constructor parameter with a default, so another ParseHexColor can be passed in.
 */
class BuildColorScheme(
    private val parseHexColor: ParseHexColor = ParseHexColor(),
) {
    /**
     * One setting can feed several roles: text fills onSecondary, onBackground and onSurface, and
     * border fills both outline roles.
     */
    fun build(appearance: ConversationAppearance): ColorScheme {
        val background = parseHexColor.parse(appearance.backgroundHex, Color(0xFF0E0F11))
        val text = parseHexColor.parse(appearance.textHex, Color(0xFFE8E9EB))
        val primary = parseHexColor.parse(appearance.primaryHex, Color(0xFF22D3C8))
        val surface = parseHexColor.parse(appearance.surfaceHex, Color(0xFF16181C))
        val surfaceVariant = parseHexColor.parse(appearance.surfaceVariantHex, Color(0xFF1A1C21))
        val muted = parseHexColor.parse(appearance.mutedHex, Color(0xFF6B7280))
        val border = parseHexColor.parse(appearance.borderHex, Color(0xFF2A2D35))
        val onPrimary = parseHexColor.parse(appearance.onPrimaryHex, Color(0xFF0E0F11))
        val incoming = parseHexColor.parse(appearance.incomingHex, Color(0xFF1E2026))
        // Only DARK selects darkColorScheme, and any other mode gets lightColorScheme. Both
        // branches pass the same roles, so they differ only in roles not set here, such as
        // tertiary and error, which take each builder's defaults.
        return if (appearance.mode == AppearanceMode.DARK) {
            darkColorScheme(
                primary = primary,
                onPrimary = onPrimary,
                secondary = incoming,
                onSecondary = text,
                background = background,
                onBackground = text,
                surface = surface,
                onSurface = text,
                surfaceVariant = surfaceVariant,
                onSurfaceVariant = muted,
                outline = border,
                outlineVariant = border,
            )
        } else {
            lightColorScheme(
                primary = primary,
                onPrimary = onPrimary,
                secondary = incoming,
                onSecondary = text,
                background = background,
                onBackground = text,
                surface = surface,
                onSurface = text,
                surfaceVariant = surfaceVariant,
                onSurfaceVariant = muted,
                outline = border,
                outlineVariant = border,
            )
        }
    }
}
