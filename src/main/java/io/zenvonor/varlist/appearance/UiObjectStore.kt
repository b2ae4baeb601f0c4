/*
 * Wraps the DAO: reads a user's stored settings, and each put writes one value, replacing any
 * earlier value for that object, user and key.
 */
package io.zenvonor.varlist.appearance

class UiObjectStore(
    private val uiObjectSettingDao: UiObjectSettingDao,
) {
    suspend fun settingsForUser(userId: String): List<UiObjectSettingEntity> = uiObjectSettingDao.forUser(userId)

    suspend fun put(objectId: String, userId: String, key: String, value: String) {
        uiObjectSettingDao.upsert(UiObjectSettingEntity(objectId, userId, key, value))
    }
}
