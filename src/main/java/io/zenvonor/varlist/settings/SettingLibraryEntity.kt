/*
 * Room row in setting_library keyed by value, so each value appears only once, alongside a
 * lastUsed number.
 */
package io.zenvonor.varlist.settings

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "setting_library")
data class SettingLibraryEntity(
    @PrimaryKey val value: String,
    val lastUsed: Long,
)
