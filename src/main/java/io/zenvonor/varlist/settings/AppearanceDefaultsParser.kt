/*
 * Builds one AppearanceDefaults value from several JSON objects and lists of objects. parse reads
 * the default mode and avatar palette from meta, passes light and dark to the palette parser and
 * metrics to the metrics parser, and maps each list through a per-entry leaf parser. The leaf
 * parsers share no state, so their order doesn't matter. Keys read with getString or getDouble are
 * required, and a missing one throws JSONException, so one bad entry fails the whole parse.
 * Optional keys fall back to fixed defaults, and palette outgoing and incoming colours fall back
 * to that palette's primary and surfaceVariant.
 */
package io.zenvonor.varlist.settings

import org.json.JSONArray
import org.json.JSONObject

/**
 * Parses JSON objects into a typed [AppearanceDefaults] aggregate.
 */
class AppearanceDefaultsParser(
    private val parseAppearanceMode: ParseAppearanceMode = ParseAppearanceMode()
) {

    /**
     * Lists are mapped in their given order with no check for duplicate ids, and an empty input
     * list gives an empty result list.
     */
    fun parse(
        meta: JSONObject,
        light: JSONObject,
        dark: JSONObject,
        metrics: JSONObject,
        textScales: List<JSONObject>,
        chatSizes: List<JSONObject>,
        topicSizes: List<JSONObject>,
        backgroundPresets: List<JSONObject>,
        textPresets: List<JSONObject>,
        primaryPresets: List<JSONObject>,
    ): AppearanceDefaults {
        // When meta lacks defaultMode, "dark" goes to parseNamed. When avatarPalette is absent or
        // not an array, an empty JSONArray stands in, so the palette becomes an empty list instead
        // of failing.
        return AppearanceDefaults(
            defaultMode = parseAppearanceMode.parseNamed(meta.optString("defaultMode", "dark")),
            light = parsePalette(light),
            dark = parsePalette(dark),
            metrics = parseMetrics(metrics),
            avatarPalette = parseHexList(meta.optJSONArray("avatarPalette") ?: JSONArray()),
            textScales = textScales.map { parseScale(it) },
            chatSizes = chatSizes.map { parseSize(it) },
            topicSizes = topicSizes.map { parseSize(it) },
            backgroundPresets = backgroundPresets.map { parsePreset(it) },
            textPresets = textPresets.map { parsePreset(it) },
            primaryPresets = primaryPresets.map { parsePreset(it) },
        )
    }

    // ── leaf parsers ─────────────────────────────────────────────────────

    private fun parsePalette(obj: JSONObject): AppearancePalette = AppearancePalette(
        background = obj.getString("background"),
        text = obj.getString("text"),
        primary = obj.getString("primary"),
        surface = obj.getString("surface"),
        surfaceVariant = obj.getString("surfaceVariant"),
        muted = obj.optString("muted", "#6B7280"),
        border = obj.optString("border", "#2A2D35"),
        onPrimary = obj.optString("onPrimary", "#0E0F11"),
        outgoing = obj.optString("outgoing", obj.getString("primary")),
        incoming = obj.optString("incoming", obj.getString("surfaceVariant")),
    )

    /**
     * Every metric is optional. optDouble returns the given default when the key is absent or not
     * numeric, and the result is narrowed to Float, so a missing "radius" gives 12f. Values are
     * taken as stored, with no range check.
     */
    private fun parseMetrics(obj: JSONObject): AppearanceMetrics = AppearanceMetrics(
        radius = obj.optDouble("radius", 12.0).toFloat(),
        radiusLarge = obj.optDouble("radiusLarge", 16.0).toFloat(),
        radiusCard = obj.optDouble("radiusCard", 24.0).toFloat(),
        radiusBubble = obj.optDouble("radiusBubble", 18.0).toFloat(),
        chatTextSp = obj.optDouble("chatTextSp", 14.0).toFloat(),
        topicSp = obj.optDouble("topicSp", 12.0).toFloat(),
        titleSp = obj.optDouble("titleSp", 18.0).toFloat(),
        headerTitleSp = obj.optDouble("headerTitleSp", 16.0).toFloat(),
        rowTitleSp = obj.optDouble("rowTitleSp", 14.0).toFloat(),
        labelSp = obj.optDouble("labelSp", 9.0).toFloat(),
        monoSp = obj.optDouble("monoSp", 10.0).toFloat(),
        brandTitleSp = obj.optDouble("brandTitleSp", 23.0).toFloat(),
        brandTitleCompactSp = obj.optDouble("brandTitleCompactSp", 18.0).toFloat(),
        brandMark = obj.optDouble("brandMark", 38.0).toFloat(),
        brandMarkCompact = obj.optDouble("brandMarkCompact", 30.0).toFloat(),
        bubblePadH = obj.optDouble("bubblePadH", 14.0).toFloat(),
        bubblePadV = obj.optDouble("bubblePadV", 9.0).toFloat(),
        chatMaxWidthFraction = obj.optDouble("chatMaxWidthFraction", 0.68).toFloat(),
        iconButton = obj.optDouble("iconButton", 34.0).toFloat(),
        avatar = obj.optDouble("avatar", 40.0).toFloat(),
        headerHeight = obj.optDouble("headerHeight", 68.0).toFloat(),
        rowPadH = obj.optDouble("rowPadH", 20.0).toFloat(),
        rowPadV = obj.optDouble("rowPadV", 12.0).toFloat(),
        topicChipRadius = obj.optDouble("topicChipRadius", 20.0).toFloat(),
        topicChipPadH = obj.optDouble("topicChipPadH", 11.0).toFloat(),
        topicChipPadV = obj.optDouble("topicChipPadV", 5.0).toFloat(),
        footerHeight = obj.optDouble("footerHeight", 62.0).toFloat(),
        patternOpacity = obj.optDouble("patternOpacity", 0.05).toFloat(),
    )

    /**
     * Walks the indices 0 until length and keeps array order, so an empty array gives an empty
     * list.
     */
    private fun parseHexList(arr: JSONArray): List<String> =
        (0 until arr.length()).map { arr.getString(it) }

    /**
     * id, label and scale are all required. scale is read as a double and narrowed, so 1.15
     * becomes 1.15f, with no bounds check.
     */
    private fun parseScale(obj: JSONObject): AppearanceTextScaleOption = AppearanceTextScaleOption(
        id = obj.getString("id"),
        label = obj.getString("label"),
        scale = obj.getDouble("scale").toFloat(),
    )

    /**
     * Has the same shape as parseScale but reads "value". It is shared by the chat and topic size
     * lists.
     */
    private fun parseSize(obj: JSONObject): AppearanceSizeOption = AppearanceSizeOption(
        id = obj.getString("id"),
        label = obj.getString("label"),
        value = obj.getDouble("value").toFloat(),
    )

    /**
     * value is kept as the raw string with no colour-format check. It is shared by the background,
     * text and primary preset lists.
     */
    private fun parsePreset(obj: JSONObject): AppearanceColorPreset = AppearanceColorPreset(
        id = obj.getString("id"),
        label = obj.getString("label"),
        value = obj.getString("value"),
    )
}
