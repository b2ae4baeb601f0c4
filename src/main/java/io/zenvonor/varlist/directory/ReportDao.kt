/*
 * Room DAO that saves a report row and replaces any existing row with the same primary key.
 */
package io.zenvonor.varlist.directory

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

@Dao
interface ReportDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: ReportEntity)
}
