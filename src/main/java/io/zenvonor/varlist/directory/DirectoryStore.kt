/*
 * Wraps four DAOs behind suspend calls for contacts, identifiers, blocks and reports, keyed by
 * account id or contact ids. Each read and upsert passes straight through to the matching DAO, so
 * callers must run inside a coroutine.
 */
package io.zenvonor.varlist.directory

class DirectoryStore(
    private val contactDao: ContactDao,
    private val identifierDao: ContactIdentifierDao,
    private val blockedDao: BlockedContactDao,
    private val reportDao: ReportDao,
) {
    suspend fun contacts(accountId: String) = contactDao.forAccount(accountId)

    suspend fun identifiers(contactIds: List<String>): List<ContactIdentifierEntity> {
        // An empty id list returns early, so forContacts is never called with an empty list.
        if (contactIds.isEmpty()) return emptyList()
        return identifierDao.forContacts(contactIds)
    }

    suspend fun blocked(accountId: String) = blockedDao.forAccount(accountId)

    suspend fun upsertContact(entity: ContactEntity) {
        contactDao.upsert(entity)
    }

    suspend fun upsertIdentifier(entity: ContactIdentifierEntity) {
        identifierDao.upsert(entity)
    }

    suspend fun upsertBlock(entity: BlockedContactEntity) {
        blockedDao.upsert(entity)
    }

    suspend fun upsertReport(entity: ReportEntity) = reportDao.upsert(entity)

    /**
     * Only contactDao is cleared here. Identifiers, blocks and reports for the account are not
     * touched by this call.
     */
    suspend fun deleteForAccount(accountId: String) {
        contactDao.deleteForAccount(accountId)
    }
}
