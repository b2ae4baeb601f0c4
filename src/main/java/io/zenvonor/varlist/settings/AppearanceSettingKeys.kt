/*
 * Names the `key` strings under which each appearance field is stored as its own setting row, all
 * sharing the "appearance." prefix. [EncodeLookRows] writes one value per key, and [all] gathers
 * the 40 keys so a caller can handle a whole look in one go. Rows are matched by these exact
 * strings, so renaming a constant means rows saved under the old string are no longer found by
 * lookups on the new one.
 */
package io.zenvonor.varlist.settings

/** Keys of the per-conversation appearance setting rows, as written by [EncodeLookRows]. Colours are
 * stored as hex strings; sizes, fractions and opacities as their number-strings. */
object AppearanceSettingKeys {

    /**
     * Holds "dark" or "light" as written by ParseAppearanceMode.encode; when read back, any
     * non-blank value other than "light" (case-insensitive) means dark.
     */
    const val MODE = "appearance.mode"
    const val BACKGROUND = "appearance.background"
    const val TEXT = "appearance.text"
    const val PRIMARY = "appearance.primary"
    const val SURFACE = "appearance.surface"
    const val SURFACE_VARIANT = "appearance.surface_variant"
    const val MUTED = "appearance.muted"
    const val BORDER = "appearance.border"
    const val ON_PRIMARY = "appearance.on_primary"
    const val OUTGOING = "appearance.outgoing"
    const val INCOMING = "appearance.incoming"
    const val TEXT_SCALE = "appearance.text_scale"
    /** Text sizes, in sp. */
    const val CHAT_TEXT_SP = "appearance.chat_text_sp"
    const val TOPIC_SP = "appearance.topic_sp"
    const val TITLE_SP = "appearance.title_sp"
    const val HEADER_TITLE_SP = "appearance.header_title_sp"
    const val ROW_TITLE_SP = "appearance.row_title_sp"
    const val LABEL_SP = "appearance.label_sp"
    const val MONO_SP = "appearance.mono_sp"
    const val BRAND_TITLE_SP = "appearance.brand_title_sp"
    const val BRAND_TITLE_COMPACT_SP = "appearance.brand_title_compact_sp"
    /** Sizes, radii and paddings, in dp. */
    const val BRAND_MARK = "appearance.brand_mark"
    const val BRAND_MARK_COMPACT = "appearance.brand_mark_compact"
    const val RADIUS = "appearance.radius"
    const val RADIUS_LARGE = "appearance.radius_large"
    const val RADIUS_CARD = "appearance.radius_card"
    const val RADIUS_BUBBLE = "appearance.radius_bubble"
    const val BUBBLE_PAD_H = "appearance.bubble_pad_h"
    const val BUBBLE_PAD_V = "appearance.bubble_pad_v"
    /** Maximum width of the chat lane, as a fraction. */
    const val CHAT_MAX_WIDTH = "appearance.chat_max_width"
    /**
     * These keys are dp sizes again, since the fraction comment above covers only CHAT_MAX_WIDTH.
     */
    const val ICON_BUTTON = "appearance.icon_button"
    const val AVATAR = "appearance.avatar"
    const val HEADER_HEIGHT = "appearance.header_height"
    const val ROW_PAD_H = "appearance.row_pad_h"
    const val ROW_PAD_V = "appearance.row_pad_v"
    const val TOPIC_CHIP_RADIUS = "appearance.topic_chip_radius"
    const val TOPIC_CHIP_PAD_H = "appearance.topic_chip_pad_h"
    const val FOOTER_HEIGHT = "appearance.footer_height"
    /** Opacity of the chat background pattern. */
    const val PATTERN_OPACITY = "appearance.pattern_opacity"

    /**
     * Declared apart from the other chip keys, but [all] places it between TOPIC_CHIP_PAD_H and
     * FOOTER_HEIGHT, so list order follows the chip grouping rather than declaration order.
     */
    const val TOPIC_CHIP_PAD_V = "appearance.topic_chip_pad_v"

    /** Every appearance key. */
    val all: List<String> = listOf(
        MODE,
        BACKGROUND,
        TEXT,
        PRIMARY,
        SURFACE,
        SURFACE_VARIANT,
        MUTED,
        BORDER,
        ON_PRIMARY,
        OUTGOING,
        INCOMING,
        TEXT_SCALE,
        CHAT_TEXT_SP,
        TOPIC_SP,
        TITLE_SP,
        HEADER_TITLE_SP,
        ROW_TITLE_SP,
        LABEL_SP,
        MONO_SP,
        BRAND_TITLE_SP,
        BRAND_TITLE_COMPACT_SP,
        BRAND_MARK,
        BRAND_MARK_COMPACT,
        RADIUS,
        RADIUS_LARGE,
        RADIUS_CARD,
        RADIUS_BUBBLE,
        BUBBLE_PAD_H,
        BUBBLE_PAD_V,
        CHAT_MAX_WIDTH,
        ICON_BUTTON,
        AVATAR,
        HEADER_HEIGHT,
        ROW_PAD_H,
        ROW_PAD_V,
        TOPIC_CHIP_RADIUS,
        TOPIC_CHIP_PAD_H,
        TOPIC_CHIP_PAD_V,
        FOOTER_HEIGHT,
        PATTERN_OPACITY
    )
}
