package io.zenvonor.varlist.settings

/**
 * Appearance dimensions (radii, paddings, sizes).
 */
data class AppearanceMetrics(
    val radius: Float,
    val radiusLarge: Float,
    val radiusCard: Float,
    val radiusBubble: Float,
    val chatTextSp: Float,
    val topicSp: Float,
    val titleSp: Float,
    val headerTitleSp: Float,
    val rowTitleSp: Float,
    val labelSp: Float,
    val monoSp: Float,
    val brandTitleSp: Float,
    val brandTitleCompactSp: Float,
    val brandMark: Float,
    val brandMarkCompact: Float,
    val bubblePadH: Float,
    val bubblePadV: Float,
    val chatMaxWidthFraction: Float,
    val iconButton: Float,
    val avatar: Float,
    val headerHeight: Float,
    val rowPadH: Float,
    val rowPadV: Float,
    val topicChipRadius: Float,
    val topicChipPadH: Float,
    val topicChipPadV: Float,
    val footerHeight: Float,
    /** Background pattern opacity. */
    val patternOpacity: Float,
)
