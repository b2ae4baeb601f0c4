package io.zenvonor.varlist.directory

/** Drops the contacts whose id the owner has blocked, keeping the rest in input order. */
class ExcludeBlocked {
    fun keep(contacts: List<ContactEntity>, blockedIds: Set<String>): List<ContactEntity> =
        contacts.filter { it.id !in blockedIds }
}
