package io.zenvonor.varlist.settings

class ResolveConversationAppearance(
    private val parseAppearanceMode: ParseAppearanceMode,
    private val parseTextScale: ParseTextScale,
    private val parseOptionalFloat: ParseOptionalFloat = ParseOptionalFloat(),
) {
    fun resolve(
        rowsByKey: Map<String, String>,
        defaults: AppearanceDefaults,
    ): ConversationAppearance {
        // Mode is resolved first because the fallback palette depends on it.
        val mode = parseAppearanceMode.parse(rowsByKey["appearance.mode"], defaults.defaultMode)
        val palette = defaults.paletteFor(mode)
        val metrics = defaults.metrics
        // Each field reads its own "appearance." key and falls back to the palette or metrics
        // default. textScale is the exception: its fallback is a fixed 1f rather than a defaults
        // value. avatarPalette always comes from defaults and cannot be overridden by a row.
        return ConversationAppearance(
            mode = mode,
            background = rowsByKey.valueOr("appearance.background", palette.background),
            text = rowsByKey.valueOr("appearance.text", palette.text),
            primary = rowsByKey.valueOr("appearance.primary", palette.primary),
            surface = rowsByKey.valueOr("appearance.surface", palette.surface),
            surfaceVariant = rowsByKey.valueOr("appearance.surface_variant", palette.surfaceVariant),
            muted = rowsByKey.valueOr("appearance.muted", palette.muted),
            border = rowsByKey.valueOr("appearance.border", palette.border),
            onPrimary = rowsByKey.valueOr("appearance.on_primary", palette.onPrimary),
            outgoing = rowsByKey.valueOr("appearance.outgoing", palette.outgoing),
            incoming = rowsByKey.valueOr("appearance.incoming", palette.incoming),
            textScale = parseTextScale.parse(rowsByKey["appearance.text_scale"], 1f),
            chatTextSp = rowsByKey.metric("appearance.chat_text_sp", metrics.chatTextSp),
            topicSp = rowsByKey.metric("appearance.topic_sp", metrics.topicSp),
            titleSp = rowsByKey.metric("appearance.title_sp", metrics.titleSp),
            headerTitleSp = rowsByKey.metric("appearance.header_title_sp", metrics.headerTitleSp),
            rowTitleSp = rowsByKey.metric("appearance.row_title_sp", metrics.rowTitleSp),
            labelSp = rowsByKey.metric("appearance.label_sp", metrics.labelSp),
            monoSp = rowsByKey.metric("appearance.mono_sp", metrics.monoSp),
            brandTitleSp = rowsByKey.metric("appearance.brand_title_sp", metrics.brandTitleSp),
            brandTitleCompactSp = rowsByKey.metric("appearance.brand_title_compact_sp", metrics.brandTitleCompactSp),
            brandMark = rowsByKey.metric("appearance.brand_mark", metrics.brandMark),
            brandMarkCompact = rowsByKey.metric("appearance.brand_mark_compact", metrics.brandMarkCompact),
            radius = rowsByKey.metric("appearance.radius", metrics.radius),
            radiusLarge = rowsByKey.metric("appearance.radius_large", metrics.radiusLarge),
            radiusCard = rowsByKey.metric("appearance.radius_card", metrics.radiusCard),
            radiusBubble = rowsByKey.metric("appearance.radius_bubble", metrics.radiusBubble),
            bubblePadH = rowsByKey.metric("appearance.bubble_pad_h", metrics.bubblePadH),
            bubblePadV = rowsByKey.metric("appearance.bubble_pad_v", metrics.bubblePadV),
            chatMaxWidthFraction = rowsByKey.metric("appearance.chat_max_width", metrics.chatMaxWidthFraction),
            iconButton = rowsByKey.metric("appearance.icon_button", metrics.iconButton),
            avatar = rowsByKey.metric("appearance.avatar", metrics.avatar),
            headerHeight = rowsByKey.metric("appearance.header_height", metrics.headerHeight),
            rowPadH = rowsByKey.metric("appearance.row_pad_h", metrics.rowPadH),
            rowPadV = rowsByKey.metric("appearance.row_pad_v", metrics.rowPadV),
            topicChipRadius = rowsByKey.metric("appearance.topic_chip_radius", metrics.topicChipRadius),
            topicChipPadH = rowsByKey.metric("appearance.topic_chip_pad_h", metrics.topicChipPadH),
            topicChipPadV = rowsByKey.metric("appearance.topic_chip_pad_v", metrics.topicChipPadV),
            footerHeight = rowsByKey.metric("appearance.footer_height", metrics.footerHeight),
            patternOpacity = rowsByKey.metric("appearance.pattern_opacity", metrics.patternOpacity),
            avatarPalette = defaults.avatarPalette,
        )
    }

    /**
     * Every numeric override goes through parseOptionalFloat, with the matching defaults.metrics
     * value as its fallback.
     */
    private fun Map<String, String>.metric(
        key: String,
        fallback: Float,
    ): Float = parseOptionalFloat.parse(this[key], fallback)

    /**
     * A missing, empty or whitespace-only value falls back, so a blank row cannot clear a colour.
     */
    private fun Map<String, String>.valueOr(
        key: String,
        fallback: String,
    ): String = this[key]?.takeIf { it.isNotBlank() } ?: fallback
}
