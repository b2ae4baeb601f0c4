package io.zenvonor.varlist.directory

/**
 * Single write entry point, used by DirectoryStore.upsertReport.
 */
interface ReportDao {
    suspend fun upsert(entity: ReportEntity)
}
