package io.zenvonor.varlist.calls

interface CallDao {
    /**
     * CallModule saves every state change of a call here, always under the same id.
     */
    suspend fun upsert(entity: CallEntity)

    suspend fun get(id: String): CallEntity?

    suspend fun forAccount(accountId: String): List<CallEntity>

    suspend fun deleteForAccount(accountId: String)
}
