package io.zenvonor.varlist.settings

/**
 * Typed view over the settings tables: a library of previously used setting values and
 * the per-conversation settings of each user.
 */
class SettingsStore(
    private val settingLibraryDao: SettingLibraryDao,
    private val conversationSettingDao: ConversationSettingDao,
) {

    // Library of used values, each stamped with the time it was last used.
    suspend fun library(): List<SettingLibraryEntity> = settingLibraryDao.getAll()
    /**
     * The stamp is wall-clock milliseconds, so re-touching a value moves its last-used time
     * forward.
     */
    suspend fun touchLibraryValue(value: String) =
        settingLibraryDao.upsert(SettingLibraryEntity(value, System.currentTimeMillis()))

    // Per-conversation settings for a given user.
    suspend fun conversationSettings(conversationId: String, userId: String) =
        conversationSettingDao.forUser(conversationId, userId)

    /**
     * Null when no setting is stored for this conversation, user and key.
     */
    suspend fun getConversationSetting(conversationId: String, userId: String, key: String): String? =
        conversationSettingDao.get(conversationId, userId, key)?.value

    // Stores the setting and records its value in the library.
    suspend fun putConversationSetting(conversationId: String, userId: String, key: String, value: String) {
        // The setting is written before the library is touched; these are separate calls, so a
        // failure in the second leaves the setting stored.
        conversationSettingDao.upsert(ConversationSettingEntity(conversationId, userId, key, value))
        touchLibraryValue(value)
    }

    suspend fun removeConversationSetting(conversationId: String, userId: String, key: String) =
        conversationSettingDao.delete(conversationId, userId, key)

    /**
     * Removes the settings of every user in the conversation, but leaves library values untouched.
     */
    suspend fun removeConversation(conversationId: String) = conversationSettingDao.deleteForConversation(conversationId)

    /**
     * Yields a single match or null, even if several rows share the key and value.
     */
    suspend fun findByKeyValue(key: String, value: String): ConversationSettingEntity? =
        conversationSettingDao.findByKeyValue(key, value)

    suspend fun forUserKeys(userId: String, keys: List<String>): List<ConversationSettingEntity> =
        conversationSettingDao.forUserKeys(userId, keys)
}
