package io.zenvonor.varlist.identity

interface LocalUserDao {
    /**
     * Lookups return null when nothing matches.
     */
    suspend fun getById(id: String): LocalUserEntity?

    suspend fun getByPhoneE164(phoneE164: String): LocalUserEntity?

    suspend fun getByEmail(email: String): LocalUserEntity?

    suspend fun getAll(): List<LocalUserEntity>

    suspend fun upsert(entity: LocalUserEntity)

    suspend fun delete(id: String)
}
