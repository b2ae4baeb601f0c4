/*
 * A thin suspend wrapper that forwards each lookup, upsert and delete straight to LocalUserDao
 * with no caching or checks of its own; the lookups by id, email and E.164 phone return a nullable
 * entity.
 */
package io.zenvonor.varlist.identity

class LocalUserStore(private val localUserDao: LocalUserDao) {
    suspend fun getAll(): List<LocalUserEntity> = localUserDao.getAll()

    suspend fun get(id: String): LocalUserEntity? = localUserDao.getById(id)

    suspend fun getByEmail(email: String): LocalUserEntity? = localUserDao.getByEmail(email)

    suspend fun getByPhoneE164(phoneE164: String): LocalUserEntity? =
        localUserDao.getByPhoneE164(phoneE164)

    suspend fun upsert(entity: LocalUserEntity) {
        localUserDao.upsert(entity)
    }

    suspend fun delete(id: String) {
        localUserDao.delete(id)
    }
}
