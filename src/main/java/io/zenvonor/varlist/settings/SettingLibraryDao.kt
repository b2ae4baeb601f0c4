package io.zenvonor.varlist.settings

interface SettingLibraryDao {
    suspend fun getAll(): List<SettingLibraryEntity>

    suspend fun upsert(entity: SettingLibraryEntity)
}
