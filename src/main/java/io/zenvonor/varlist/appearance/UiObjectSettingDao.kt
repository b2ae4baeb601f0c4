package io.zenvonor.varlist.appearance

/**
 * Storage for per-user look settings, one value per key.
 */
interface UiObjectSettingDao {
    suspend fun forUser(userId: String): List<UiObjectSettingEntity>

    suspend fun upsert(entity: UiObjectSettingEntity)
}
