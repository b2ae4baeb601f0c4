/*
 * Room queries for setting_library: read every row, or insert one that replaces any row with the
 * same value.
 */
package io.zenvonor.varlist.settings

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SettingLibraryDao {
    @Query("SELECT * FROM setting_library")
    suspend fun getAll(): List<SettingLibraryEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: SettingLibraryEntity)
}
