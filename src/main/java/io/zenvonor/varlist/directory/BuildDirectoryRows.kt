/*
 * Turns stored contacts into directory rows in the same order. Each contact's identifier is
 * matched against the accounts, and the invite template is filled with the contact's display name.
 */
package io.zenvonor.varlist.directory

class BuildDirectoryRows(
    private val matchOnVarlist: MatchOnVarlist,
    private val applyInviteTemplate: ApplyInviteTemplate,
) {
  fun build(
      contacts: List<ContactEntity>,
      identifiers: List<ContactIdentifierEntity>,
      accounts: List<AccountMatch>,
      inviteTemplate: String,
  ): List<DirectoryContact> =
      contacts.map { contact ->
        val identifier = identifiers.firstOrNull { it.contactId == contact.id }
        // A null result, from no identifier or no matching account, sets onVarlist to false.
        val accountId =
            identifier?.let { matchOnVarlist.accountId(it.kind, it.value, accounts) }
        DirectoryContact(
            id = contact.id,
            displayName = contact.displayName,
            identifierLabel = identifier?.value.orEmpty(),
            onVarlist = accountId != null,
            linkedAccountId = accountId,
            inviteText = applyInviteTemplate.apply(inviteTemplate, contact.displayName),
        )
      }
}
