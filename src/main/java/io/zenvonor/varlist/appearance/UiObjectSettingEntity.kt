package io.zenvonor.varlist.appearance

/**
 * One stored look value, identified by object, user and key.
 */
data class UiObjectSettingEntity(
    val objectId: String,
    val userId: String,
    val key: String,
    val value: String,
)
