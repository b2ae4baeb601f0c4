package io.zenvonor.varlist.settings

data class SettingLibraryEntity(
    val value: String,
    val lastUsed: Long,
)
