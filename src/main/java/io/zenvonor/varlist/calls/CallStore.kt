/*
 * Suspending wrapper over CallDao; each method forwards straight to the DAO method of the same
 * name, adding no caching, mapping or checks.
 */
package io.zenvonor.varlist.calls

class CallStore(private val callDao: CallDao) {
    
    suspend fun forAccount(accountId: String): List<CallEntity> {
        return callDao.forAccount(accountId)
    }

    suspend fun get(id: String): CallEntity? {
        return callDao.get(id)
    }

    suspend fun upsert(entity: CallEntity) {
        callDao.upsert(entity)
    }

    suspend fun deleteForAccount(accountId: String) {
        callDao.deleteForAccount(accountId)
    }
}
