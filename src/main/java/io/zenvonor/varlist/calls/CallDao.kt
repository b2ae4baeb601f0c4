/*
 * Room queries over the calls table, keyed by call id and grouped by account.
 */
package io.zenvonor.varlist.calls

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CallDao {
    /**
     * REPLACE makes this an upsert: saving a copy with the same id overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: CallEntity)

    @Query("SELECT * FROM calls WHERE id = :id")
    suspend fun get(id: String): CallEntity?

    @Query("SELECT * FROM calls WHERE accountId = :accountId ORDER BY startedAt DESC")
    suspend fun forAccount(accountId: String): List<CallEntity>

    @Query("DELETE FROM calls WHERE accountId = :accountId")
    suspend fun deleteForAccount(accountId: String)
}
