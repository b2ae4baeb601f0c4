/*
 * Room access to the local_users table: suspend lookups by id, phone or email, a full listing, an
 * insert-or-replace write and a delete by id.
 */
package io.zenvonor.varlist.identity

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LocalUserDao {
    @Query("SELECT * FROM local_users WHERE id = :id")
    suspend fun getById(id: String): LocalUserEntity?

    @Query("SELECT * FROM local_users WHERE phoneE164 = :phoneE164 LIMIT 1")
    suspend fun getByPhoneE164(phoneE164: String): LocalUserEntity?

    @Query("SELECT * FROM local_users WHERE email = :email LIMIT 1")
    suspend fun getByEmail(email: String): LocalUserEntity?

    @Query("SELECT * FROM local_users")
    suspend fun getAll(): List<LocalUserEntity>

    /**
     * On a conflicting row, REPLACE deletes the existing row and inserts this one, so the call
     * inserts or overwrites.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: LocalUserEntity)

    @Query("DELETE FROM local_users WHERE id = :id")
    suspend fun delete(id: String)
}
