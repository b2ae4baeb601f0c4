/*
 * One stored look value, unique per object, user and key triple.
 */
package io.zenvonor.varlist.appearance

import androidx.room.Entity

@Entity(tableName = "ui_object_settings", primaryKeys = ["objectId", "userId", "key"])
data class UiObjectSettingEntity(
    val objectId: String,
    val userId: String,
    val key: String,
    val value: String,
)
