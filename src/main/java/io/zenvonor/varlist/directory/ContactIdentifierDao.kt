/*
 * Room access to contact identifiers: upsert one, or fetch all of them for a batch of contact ids.
 */
package io.zenvonor.varlist.directory

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ContactIdentifierDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun upsert(entity: ContactIdentifierEntity)
  /**
   * Room binds each id into the in clause. A contact may return several rows here.
   */
  @Query(
      "select id, contactId, kind, value from contact_identifiers where contactId in (:contactIds)"
  )
  suspend fun forContacts(contactIds: List<String>): List<ContactIdentifierEntity>
}
