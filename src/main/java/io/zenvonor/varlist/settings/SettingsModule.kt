/*
 * Reads and writes per-conversation, per-user settings through SettingsStore, and turns the
 * appearance rows into a ConversationAppearance and back again. Appearance is read by loading
 * every row for the conversation and user, building a key-to-value map from them, and passing that
 * map to the resolver along with the defaults. Writing an appearance runs the other way: the look
 * is encoded into key-value pairs, and each pair goes through put. Parent ids live in a separate
 * store, which is reached through plain, non-suspend calls.
 */
package io.zenvonor.varlist.settings

class SettingsModule(
    private val settingsStore: SettingsStore,
    private val userParentStore: UserParentStore,
    private val appearanceDefaults: AppearanceDefaults,
    private val resolveConversationAppearance: ResolveConversationAppearance,
    private val parseAppearanceMode: ParseAppearanceMode,
    private val encodeLookRows: EncodeLookRows,
) {
    fun appearanceDefaults(): AppearanceDefaults = appearanceDefaults

    fun defaultAppearance(): ConversationAppearance = appearanceDefaults.defaultAppearance()

    suspend fun library(): List<SettingLibraryEntity> = settingsStore.library()

    suspend fun conversationSettings(
        conversationId: String,
        userId: String,
    ): List<ConversationSettingEntity> = settingsStore.conversationSettings(conversationId, userId)

    /**
     * The appDefault is used only when the store returns null for this key, so any stored value
     * takes precedence.
     */
    suspend fun get(
        conversationId: String,
        userId: String,
        key: String,
        appDefault: String?,
    ): String? = settingsStore.getConversationSetting(conversationId, userId, key) ?: appDefault

    suspend fun put(
        conversationId: String,
        userId: String,
        key: String,
        value: String,
    ) = settingsStore.putConversationSetting(conversationId, userId, key, value)

    suspend fun remove(
        conversationId: String,
        userId: String,
        key: String,
    ) = settingsStore.removeConversationSetting(conversationId, userId, key)

    /**
     * Searches on the fixed key "invite.link" paired with the given link; the result is nullable,
     * so callers must handle no match.
     */
    suspend fun findInvite(link: String): ConversationSettingEntity? =
        settingsStore.findByKeyValue("invite.link", link)

    suspend fun rowsForKeys(
        userId: String,
        keys: List<String>,
    ): List<ConversationSettingEntity> = settingsStore.forUserKeys(userId, keys)

    suspend fun appearanceFor(
        conversationId: String,
        userId: String,
    ): ConversationAppearance {
        val rows = settingsStore.conversationSettings(conversationId, userId)
        // If the store returns several rows with the same key, associate keeps the last one.
        val byKey = rows.associate { it.key to it.value }
        return resolveConversationAppearance.resolve(byKey, appearanceDefaults)
    }

    suspend fun persistLook(
        conversationId: String,
        userId: String,
        look: ConversationAppearance,
    ) {
        // Writes one row per encoded pair through put, in the order encode yields them, rather
        // than as a single batch.
        for ((key, value) in encodeLookRows.encode(look)) {
            put(conversationId, userId, key, value)
        }
    }

    // Changing the mode also resets the palette colours to that mode's defaults.
    suspend fun putAppearanceMode(
        conversationId: String,
        userId: String,
        mode: AppearanceMode,
    ) {
        // The mode row is written first, and then the palette rows overwrite any colours stored
        // earlier for this conversation and user.
        put(conversationId, userId, "appearance.mode", parseAppearanceMode.encode(mode))
        applyModePaletteDefaults(conversationId, userId, mode)
    }

    suspend fun putAppearanceValue(
        conversationId: String,
        userId: String,
        key: String,
        value: String,
    ) = put(conversationId, userId, key, value)

    suspend fun clearAppearance(
        conversationId: String,
        userId: String,
    ) {
        // Clearing writes the default look's rows rather than removing keys, so the rows remain
        // and hold the default values.
        persistLook(conversationId, userId, appearanceDefaults.defaultAppearance())
    }

    private suspend fun applyModePaletteDefaults(
        conversationId: String,
        userId: String,
        mode: AppearanceMode,
    ) {
        // Writes ten colour keys from the mode's palette, one put each.
        val palette = appearanceDefaults.paletteFor(mode)
        put(conversationId, userId, "appearance.background", palette.background)
        put(conversationId, userId, "appearance.text", palette.text)
        put(conversationId, userId, "appearance.primary", palette.primary)
        put(conversationId, userId, "appearance.surface", palette.surface)
        put(conversationId, userId, "appearance.surface_variant", palette.surfaceVariant)
        put(conversationId, userId, "appearance.muted", palette.muted)
        put(conversationId, userId, "appearance.border", palette.border)
        put(conversationId, userId, "appearance.on_primary", palette.onPrimary)
        put(conversationId, userId, "appearance.outgoing", palette.outgoing)
        put(conversationId, userId, "appearance.incoming", palette.incoming)
    }

    fun getUserParentId(conversationId: String): String? = userParentStore.get(conversationId)

    /**
     * A null parentId is passed to the store unchanged.
     */
    fun setUserParentId(conversationId: String, parentId: String?) {
        userParentStore.put(conversationId, parentId)
    }
}
