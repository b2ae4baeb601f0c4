/*
 * Room access to blocked contacts: upsert one row, or read every row for one account.
 */
package io.zenvonor.varlist.directory

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BlockedContactDao {
  /**
   * REPLACE overwrites the row with the same accountId and contactId, updating its reasonId and
   * createdAt.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun upsert(entity: BlockedContactEntity)
  @Query(
      "select accountId, contactId, reasonId, createdAt from blocked_contacts where accountId = :accountId"
  )
  suspend fun forAccount(accountId: String): List<BlockedContactEntity>
}
