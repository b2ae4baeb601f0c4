/*
 * Room access to one account's stored contacts: upsert one, list them sorted by displayName, or
 * delete them all.
 */
package io.zenvonor.varlist.directory

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ContactDao {
  /**
   * REPLACE overwrites any contact that has the same id.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun upsert(entity: ContactEntity)
  @Query(
      "select id, accountId, displayName, linkedAccountId from contacts where accountId = :accountId order by displayName"
  )
  suspend fun forAccount(accountId: String): List<ContactEntity>
  /**
   * Deletes only from contacts. This query leaves matching contact_identifiers rows in place.
   */
  @Query("delete from contacts where accountId = :accountId")
  suspend fun deleteForAccount(accountId: String)
}
