/*
 * Turns a ConversationAppearance into a key-to-string map for storage as setting rows. The mode
 * goes through ParseAppearanceMode.encode, the hex colour fields pass through unchanged, and
 * numeric fields are stringified with toString(). The map has exactly the keys in
 * AppearanceSettingKeys.all, so a key added there needs a matching entry here, or encode leaves it
 * out.
 */
package io.zenvonor.varlist.settings

/** Encodes a [ConversationAppearance] into its setting rows, one entry per [AppearanceSettingKeys.all]:
 * colours as their hex strings, everything else as number-strings. */
class EncodeLookRows(private val parseAppearanceMode: ParseAppearanceMode) {

    /**
     * DARK is stored as "dark" and every other mode as "light", which parses back to the same
     * mode. Colour strings are copied as they are, with no format check. Numbers keep their
     * toString form: for example, a chatMaxWidthFraction of 0.85 is stored as "0.85". mapOf keeps
     * the last entry for a repeated key, so a duplicated key here would silently drop the earlier
     * value.
     */
    fun encode(look: ConversationAppearance): Map<String, String> = mapOf(
        AppearanceSettingKeys.MODE to parseAppearanceMode.encode(look.mode),
        AppearanceSettingKeys.BACKGROUND to look.backgroundHex,
        AppearanceSettingKeys.TEXT to look.textHex,
        AppearanceSettingKeys.PRIMARY to look.primaryHex,
        AppearanceSettingKeys.SURFACE to look.surfaceHex,
        AppearanceSettingKeys.SURFACE_VARIANT to look.surfaceVariantHex,
        AppearanceSettingKeys.MUTED to look.mutedHex,
        AppearanceSettingKeys.BORDER to look.borderHex,
        AppearanceSettingKeys.ON_PRIMARY to look.onPrimaryHex,
        AppearanceSettingKeys.OUTGOING to look.outgoingHex,
        AppearanceSettingKeys.INCOMING to look.incomingHex,
        AppearanceSettingKeys.TEXT_SCALE to look.textScale.toString(),
        AppearanceSettingKeys.CHAT_TEXT_SP to look.chatTextSp.toString(),
        AppearanceSettingKeys.TOPIC_SP to look.topicSp.toString(),
        AppearanceSettingKeys.TITLE_SP to look.titleSp.toString(),
        AppearanceSettingKeys.HEADER_TITLE_SP to look.headerTitleSp.toString(),
        AppearanceSettingKeys.ROW_TITLE_SP to look.rowTitleSp.toString(),
        AppearanceSettingKeys.LABEL_SP to look.labelSp.toString(),
        AppearanceSettingKeys.MONO_SP to look.monoSp.toString(),
        AppearanceSettingKeys.BRAND_TITLE_SP to look.brandTitleSp.toString(),
        AppearanceSettingKeys.BRAND_TITLE_COMPACT_SP to look.brandTitleCompactSp.toString(),
        AppearanceSettingKeys.BRAND_MARK to look.brandMarkDp.toString(),
        AppearanceSettingKeys.BRAND_MARK_COMPACT to look.brandMarkCompactDp.toString(),
        AppearanceSettingKeys.RADIUS to look.radiusDp.toString(),
        AppearanceSettingKeys.RADIUS_LARGE to look.radiusLargeDp.toString(),
        AppearanceSettingKeys.RADIUS_CARD to look.radiusCardDp.toString(),
        AppearanceSettingKeys.RADIUS_BUBBLE to look.radiusBubbleDp.toString(),
        AppearanceSettingKeys.BUBBLE_PAD_H to look.bubblePadHDp.toString(),
        AppearanceSettingKeys.BUBBLE_PAD_V to look.bubblePadVDp.toString(),
        AppearanceSettingKeys.CHAT_MAX_WIDTH to look.chatMaxWidthFraction.toString(),
        AppearanceSettingKeys.ICON_BUTTON to look.iconButtonDp.toString(),
        AppearanceSettingKeys.AVATAR to look.avatarDp.toString(),
        AppearanceSettingKeys.HEADER_HEIGHT to look.headerHeightDp.toString(),
        AppearanceSettingKeys.ROW_PAD_H to look.rowPadHDp.toString(),
        AppearanceSettingKeys.ROW_PAD_V to look.rowPadVDp.toString(),
        AppearanceSettingKeys.TOPIC_CHIP_RADIUS to look.topicChipRadiusDp.toString(),
        AppearanceSettingKeys.TOPIC_CHIP_PAD_H to look.topicChipPadHDp.toString(),
        AppearanceSettingKeys.TOPIC_CHIP_PAD_V to look.topicChipPadVDp.toString(),
        AppearanceSettingKeys.FOOTER_HEIGHT to look.footerHeightDp.toString(),
        AppearanceSettingKeys.PATTERN_OPACITY to look.patternOpacity.toString()
    )
}
