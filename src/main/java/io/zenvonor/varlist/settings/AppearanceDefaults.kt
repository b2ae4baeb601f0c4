/*
 * Holds one light and one dark palette, one shared metrics set, and the option lists the settings
 * pickers offer. defaultAppearance chooses the palette that matches defaultMode and hands it, with
 * the metrics, avatar colors and DEFAULT_SCALE, to from. The option lists stay on this object and
 * are read directly by callers. Light and dark share the same metrics, so only the colors differ
 * between modes.
 */
package io.zenvonor.varlist.settings

/**
 * Fully-resolved appearance configuration. [paletteFor] selects light vs dark, [from] flattens a
 * palette + metrics pair into the resolved [ConversationAppearance].
 */
data class AppearanceDefaults(
    val defaultMode: AppearanceMode,
    val light: AppearancePalette,
    val dark: AppearancePalette,
    val metrics: AppearanceMetrics,
    val avatarPalette: List<String>,
    val textScales: List<AppearanceTextScaleOption>,
    val chatSizes: List<AppearanceSizeOption>,
    val topicSizes: List<AppearanceSizeOption>,
    val backgroundPresets: List<AppearanceColorPreset>,
    val textPresets: List<AppearanceColorPreset>,
    val primaryPresets: List<AppearanceColorPreset>,
) {
    /**
     * Only DARK selects the dark palette; every other mode value falls through to light.
     */
    fun paletteFor(mode: AppearanceMode): AppearancePalette =
        if (mode == AppearanceMode.DARK) dark else light

    /**
     * The palette always matches defaultMode here, unlike direct calls to from. For example, a
     * defaultMode of DARK gives the dark colors with textScale 1f. Each call builds a new
     * ConversationAppearance.
     */
    fun defaultAppearance(): ConversationAppearance =
        from(defaultMode, paletteFor(defaultMode), metrics, avatarPalette, DEFAULT_SCALE)

    /**
     * from needs no instance, so a caller can pair any mode, palette, metrics and text scale, such
     * as a user's saved choices, without building an AppearanceDefaults.
     */
    companion object {
        // The text scale that defaultAppearance passes; any other scale reaches a
        // ConversationAppearance only through a caller of from.
        const val DEFAULT_SCALE = 1f

        // A flat copy: colors and metrics pass through unchanged, with outgoing and incoming
        // renamed to outgoingHex and incomingHex. mode is stored as given and never checked
        // against palette, so pairing DARK with the light palette is accepted. The preset and
        // size-option lists are not carried into the result.
        fun from(
            mode: AppearanceMode,
            palette: AppearancePalette,
            metrics: AppearanceMetrics,
            avatarPalette: List<String>,
            textScale: Float,
        ): ConversationAppearance =
            ConversationAppearance(
                mode = mode,
                backgroundHex = palette.background,
                textHex = palette.text,
                primaryHex = palette.primary,
                surfaceHex = palette.surface,
                surfaceVariantHex = palette.surfaceVariant,
                mutedHex = palette.muted,
                borderHex = palette.border,
                onPrimaryHex = palette.onPrimary,
                outgoingHex = palette.outgoing,
                incomingHex = palette.incoming,
                textScale = textScale,
                chatTextSp = metrics.chatTextSp,
                topicSp = metrics.topicSp,
                titleSp = metrics.titleSp,
                headerTitleSp = metrics.headerTitleSp,
                rowTitleSp = metrics.rowTitleSp,
                labelSp = metrics.labelSp,
                monoSp = metrics.monoSp,
                brandTitleSp = metrics.brandTitleSp,
                brandTitleCompactSp = metrics.brandTitleCompactSp,
                brandMarkDp = metrics.brandMark,
                brandMarkCompactDp = metrics.brandMarkCompact,
                radiusDp = metrics.radius,
                radiusLargeDp = metrics.radiusLarge,
                radiusCardDp = metrics.radiusCard,
                radiusBubbleDp = metrics.radiusBubble,
                bubblePadHDp = metrics.bubblePadH,
                bubblePadVDp = metrics.bubblePadV,
                chatMaxWidthFraction = metrics.chatMaxWidthFraction,
                iconButtonDp = metrics.iconButton,
                avatarDp = metrics.avatar,
                headerHeightDp = metrics.headerHeight,
                rowPadHDp = metrics.rowPadH,
                rowPadVDp = metrics.rowPadV,
                topicChipRadiusDp = metrics.topicChipRadius,
                topicChipPadHDp = metrics.topicChipPadH,
                topicChipPadVDp = metrics.topicChipPadV,
                footerHeightDp = metrics.footerHeight,
                patternOpacity = metrics.patternOpacity,
                avatarPalette = avatarPalette,
            )
    }
}
