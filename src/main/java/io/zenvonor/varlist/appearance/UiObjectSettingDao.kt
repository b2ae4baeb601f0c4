/*
 * Room queries for look settings: one user's rows, and single-row writes.
 */
package io.zenvonor.varlist.appearance

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UiObjectSettingDao {
    @Query("SELECT * FROM ui_object_settings WHERE userId = :userId")
    suspend fun forUser(userId: String): List<UiObjectSettingEntity>

    /**
     * A repeated object, user and key replaces the old value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: UiObjectSettingEntity)
}
