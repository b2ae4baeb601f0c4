/*
 * Holds one full set of conversation styling values: colors as hex strings, text sizes in sp,
 * dimensions in dp, plus a width fraction, a pattern opacity and a list of avatar colors. Because
 * it is a data class, two instances with the same values are equal, and copy can change single
 * values while keeping the rest. The companion object supplies a fixed dark default.
 */
package io.zenvonor.varlist.settings

/** Named conversation appearance values. */
data class ConversationAppearance(
    val mode: AppearanceMode,
    val backgroundHex: String,
    val textHex: String,
    val primaryHex: String,
    val surfaceHex: String,
    val surfaceVariantHex: String,
    val mutedHex: String,
    val borderHex: String,
    val onPrimaryHex: String,
    val outgoingHex: String,
    val incomingHex: String,
    val textScale: Float,
    val chatTextSp: Float,
    val topicSp: Float,
    val titleSp: Float,
    val headerTitleSp: Float,
    val rowTitleSp: Float,
    val labelSp: Float,
    val monoSp: Float,
    val brandTitleSp: Float,
    val brandTitleCompactSp: Float,
    val brandMarkDp: Float,
    val brandMarkCompactDp: Float,
    val radiusDp: Float,
    val radiusLargeDp: Float,
    val radiusCardDp: Float,
    val radiusBubbleDp: Float,
    val bubblePadHDp: Float,
    val bubblePadVDp: Float,
    val chatMaxWidthFraction: Float,
    val iconButtonDp: Float,
    val avatarDp: Float,
    val headerHeightDp: Float,
    val rowPadHDp: Float,
    val rowPadVDp: Float,
    val topicChipRadiusDp: Float,
    val topicChipPadHDp: Float,
    val topicChipPadVDp: Float,
    val footerHeightDp: Float,
    val patternOpacity: Float,
    val avatarPalette: List<String>,
) {
    /**
     * Holds the only factory shown here, which is called on the class itself as
     * ConversationAppearance.appFallback() without needing an instance.
     */
    companion object {
        /**
         * Builds a new dark-mode instance on each call. Several values repeat each other:
         * outgoingHex equals primaryHex, onPrimaryHex equals backgroundHex, and avatarPalette's
         * six colors include the primary color again. textScale is 1.0, and the compact brand
         * sizes are smaller than the full ones (18 vs 23 sp, 30 vs 38 dp).
         */
        fun appFallback(): ConversationAppearance =
            ConversationAppearance(
                mode = AppearanceMode.DARK,
                backgroundHex = "#0E0F11",
                textHex = "#E8E9EB",
                primaryHex = "#22D3C8",
                surfaceHex = "#16181C",
                surfaceVariantHex = "#1A1C21",
                mutedHex = "#6B7280",
                borderHex = "#2A2D35",
                onPrimaryHex = "#0E0F11",
                outgoingHex = "#22D3C8",
                incomingHex = "#1E2026",
                textScale = 1.0f,
                chatTextSp = 14f,
                topicSp = 12f,
                titleSp = 18f,
                headerTitleSp = 16f,
                rowTitleSp = 14f,
                labelSp = 9f,
                monoSp = 10f,
                brandTitleSp = 23f,
                brandTitleCompactSp = 18f,
                brandMarkDp = 38f,
                brandMarkCompactDp = 30f,
                radiusDp = 12f,
                radiusLargeDp = 16f,
                radiusCardDp = 24f,
                radiusBubbleDp = 18f,
                bubblePadHDp = 14f,
                bubblePadVDp = 9f,
                chatMaxWidthFraction = 0.68f,
                iconButtonDp = 34f,
                avatarDp = 40f,
                headerHeightDp = 68f,
                rowPadHDp = 20f,
                rowPadVDp = 12f,
                topicChipRadiusDp = 20f,
                topicChipPadHDp = 11f,
                topicChipPadVDp = 5f,
                footerHeightDp = 62f,
                patternOpacity = 0.05f,
                avatarPalette = listOf("#2DD4BF", "#818CF8", "#F472B6", "#22D3C8", "#A78BFA", "#FB7185"),
            )
    }
}
