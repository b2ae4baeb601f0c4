/*
 * Builds a ConversationAppearance from raw settings strings, taking any field the rows leave unset
 * from AppearanceDefaults. The mode is resolved first because it chooses the palette that supplies
 * the default colours. Metrics and the avatar palette come from defaults regardless of mode.
 * Colours take any non-blank stored string as it stands. The text scale and size metrics go
 * through parsers that are handed the default as their fallback.
 */
package io.zenvonor.varlist.settings

class ResolveConversationAppearance(
    private val parseAppearanceMode: ParseAppearanceMode,
    private val parseTextScale: ParseTextScale,
    private val parseOptionalFloat: ParseOptionalFloat = ParseOptionalFloat(),
) {
    /**
     * rowsByKey maps keys of the form appearance.<name> to stored text; keys that no field reads
     * are ignored.
     */
    fun resolve(
        rowsByKey: Map<String, String>,
        defaults: AppearanceDefaults,
    ): ConversationAppearance {
        // Parsing the mode before picking the palette means a stored mode changes every colour the
        // rows do not set, while a stored colour still overrides its palette entry.
        val mode = parseAppearanceMode.parse(rowsByKey["appearance.mode"], defaults.defaultMode)
        val palette = defaults.paletteFor(mode)
        val metrics = defaults.metrics
        // Each field reads its own key. textScale uses the range-checked ParseTextScale with the
        // fixed DEFAULT_SCALE rather than a mode-specific value. avatarPalette is always copied
        // from defaults and never read from the rows.
        return ConversationAppearance(
            mode = mode,
            backgroundHex = rowsByKey.valueOr("appearance.background", palette.background),
            textHex = rowsByKey.valueOr("appearance.text", palette.text),
            primaryHex = rowsByKey.valueOr("appearance.primary", palette.primary),
            surfaceHex = rowsByKey.valueOr("appearance.surface", palette.surface),
            surfaceVariantHex = rowsByKey.valueOr("appearance.surface_variant", palette.surfaceVariant),
            mutedHex = rowsByKey.valueOr("appearance.muted", palette.muted),
            borderHex = rowsByKey.valueOr("appearance.border", palette.border),
            onPrimaryHex = rowsByKey.valueOr("appearance.on_primary", palette.onPrimary),
            outgoingHex = rowsByKey.valueOr("appearance.outgoing", palette.outgoing),
            incomingHex = rowsByKey.valueOr("appearance.incoming", palette.incoming),
            textScale = parseTextScale.parse(rowsByKey["appearance.text_scale"], AppearanceDefaults.DEFAULT_SCALE),
            chatTextSp = rowsByKey.metric("appearance.chat_text_sp", metrics.chatTextSp),
            topicSp = rowsByKey.metric("appearance.topic_sp", metrics.topicSp),
            titleSp = rowsByKey.metric("appearance.title_sp", metrics.titleSp),
            headerTitleSp = rowsByKey.metric("appearance.header_title_sp", metrics.headerTitleSp),
            rowTitleSp = rowsByKey.metric("appearance.row_title_sp", metrics.rowTitleSp),
            labelSp = rowsByKey.metric("appearance.label_sp", metrics.labelSp),
            monoSp = rowsByKey.metric("appearance.mono_sp", metrics.monoSp),
            brandTitleSp = rowsByKey.metric("appearance.brand_title_sp", metrics.brandTitleSp),
            brandTitleCompactSp = rowsByKey.metric("appearance.brand_title_compact_sp", metrics.brandTitleCompactSp),
            brandMarkDp = rowsByKey.metric("appearance.brand_mark", metrics.brandMark),
            brandMarkCompactDp = rowsByKey.metric("appearance.brand_mark_compact", metrics.brandMarkCompact),
            radiusDp = rowsByKey.metric("appearance.radius", metrics.radius),
            radiusLargeDp = rowsByKey.metric("appearance.radius_large", metrics.radiusLarge),
            radiusCardDp = rowsByKey.metric("appearance.radius_card", metrics.radiusCard),
            radiusBubbleDp = rowsByKey.metric("appearance.radius_bubble", metrics.radiusBubble),
            bubblePadHDp = rowsByKey.metric("appearance.bubble_pad_h", metrics.bubblePadH),
            bubblePadVDp = rowsByKey.metric("appearance.bubble_pad_v", metrics.bubblePadV),
            chatMaxWidthFraction = rowsByKey.metric("appearance.chat_max_width", metrics.chatMaxWidthFraction),
            iconButtonDp = rowsByKey.metric("appearance.icon_button", metrics.iconButton),
            avatarDp = rowsByKey.metric("appearance.avatar", metrics.avatar),
            headerHeightDp = rowsByKey.metric("appearance.header_height", metrics.headerHeight),
            rowPadHDp = rowsByKey.metric("appearance.row_pad_h", metrics.rowPadH),
            rowPadVDp = rowsByKey.metric("appearance.row_pad_v", metrics.rowPadV),
            topicChipRadiusDp = rowsByKey.metric("appearance.topic_chip_radius", metrics.topicChipRadius),
            topicChipPadHDp = rowsByKey.metric("appearance.topic_chip_pad_h", metrics.topicChipPadH),
            topicChipPadVDp = rowsByKey.metric("appearance.topic_chip_pad_v", metrics.topicChipPadV),
            footerHeightDp = rowsByKey.metric("appearance.footer_height", metrics.footerHeight),
            patternOpacity = rowsByKey.metric("appearance.pattern_opacity", metrics.patternOpacity),
            avatarPalette = defaults.avatarPalette,
        )
    }

    /**
     * Passes the map's value, which is null when the key is absent, to ParseOptionalFloat together
     * with the default metric; how unparsable text is handled depends on that parser.
     */
    private fun Map<String, String>.metric(
        key: String,
        fallback: Float,
    ): Float = parseOptionalFloat.parse(this[key], fallback)

    /**
     * A missing, empty or whitespace-only value falls back; for example, "  " stored under
     * appearance.text yields palette.text. Any other string is returned exactly as stored, with no
     * format check here.
     */
    private fun Map<String, String>.valueOr(
        key: String,
        fallback: String,
    ): String = this[key]?.takeIf { it.isNotBlank() } ?: fallback
}
