package io.zenvonor.varlist.directory

import android.content.ContentResolver
import io.zenvonor.varlist.identity.BuildAccountIdentifier
import io.zenvonor.varlist.identity.CountryDialCatalog
import io.zenvonor.varlist.identity.FindCountryDial
import io.zenvonor.varlist.identity.NormalizeDisplayName
import io.zenvonor.varlist.identity.ParseIdentifierKind
import java.util.UUID

// Wires the contacts read/write path, Varlist matching, invite fallback, blocking, reporting,
// and address-book import + write-back.
class DirectoryModule(
  private val store: DirectoryStore,
  private val accountLookup: AccountLookup,
  private val excludeBlocked: ExcludeBlocked,
  private val buildDirectoryRows: BuildDirectoryRows,
  private val splitDirectoryContacts: SplitDirectoryContacts,
  private val normalizeDisplayName: NormalizeDisplayName,
  private val parseIdentifierKind: ParseIdentifierKind,
  private val buildAccountIdentifier: BuildAccountIdentifier,
  private val findCountryDial: FindCountryDial,
  private val countryDials: CountryDialCatalog,
  private val identifierText: IdentifierText,
  private val matchOnVarlist: MatchOnVarlist,
  private val applyInviteTemplate: ApplyInviteTemplate,
  private val inviteTemplate: String,
  private val contactsPermission: ContactsPermission,
  private val readAddressBook: ReadAddressBook,
  private val writeAddressBook: WriteAddressBook,
  private val contentResolver: ContentResolver,
  private val pickDeviceIdentifier: PickDeviceIdentifier,
  private val keepDeviceContact: KeepDeviceContact,
) {
  // Reads local contacts, filters blocks, marks matches, and splits tabs.
  suspend fun lists(accountId: String): DirectoryLists {
    val contacts = store.contacts(accountId)
    val blockedIds = blockedIds(accountId)
    val allowed = excludeBlocked.keep(contacts, blockedIds)
    // Identifiers are loaded only for the kept contacts, so blocked contacts never reach the row
    // builder.
    val identifiers = store.identifiers(allowed.map { it.id })
    val rows: List<DirectoryContact> =
      buildDirectoryRows.build(allowed, identifiers, accountLookup.accounts(), inviteTemplate)
    return splitDirectoryContacts.split(rows)
  }

  // The set of account ids an owner has blocked, resolved through stored contact links.
  suspend fun blockedAccountIds(accountId: String): Set<String> {
    // Blocks are stored by contact id, so this maps them to account ids through each contact's
    // link. Blocked contacts with no linked account drop out.
    val blockedIds = blockedIds(accountId)
    return store.contacts(accountId)
      .filter { it.id in blockedIds }
      .mapNotNull { it.linkedAccountId }
      .toSet()
  }

  // Saves one manually-entered contact and resolves any Varlist match.
  suspend fun create(accountId: String, request: NewDirectoryContact): DirectoryContact {
    val displayName = normalizeDisplayName.normalize(request.displayName)
    val dial = findCountryDial.find(countryDials, request.countryIso)
    val identifier =
      buildAccountIdentifier.build(
        parseIdentifierKind.parse(request.kind),
        request.email,
        dial,
        request.nationalNumber,
      )
    val contactId = UUID.randomUUID().toString()
    // The same text form of the identifier is used for matching and for storage, so the stored
    // value and the match agree.
    val value = identifierText.text(identifier)
    val kind = parseIdentifierKind.key(identifier.kind)
    // Null means no Varlist account matched, which makes onVarlist false below.
    val linkedAccountId = matchOnVarlist.accountId(kind, value, accountLookup.accounts())
    // The contact row is written before its identifier row, which points to it by contactId.
    store.upsertContact(ContactEntity(contactId, accountId, displayName, linkedAccountId))
    store.upsertIdentifier(ContactIdentifierEntity(UUID.randomUUID().toString(), contactId, parseIdentifierKind.key(identifier.kind), value))
    return DirectoryContact(
      id = contactId,
      displayName = displayName,
      identifierLabel = value,
      onVarlist = linkedAccountId != null,
      linkedAccountId = linkedAccountId,
      inviteText = applyInviteTemplate.apply(inviteTemplate, displayName),
    )
  }

  // Removes all owner-scoped contact data when that account is deleted.
  suspend fun deleteAccount(accountId: String) {
    store.deleteForAccount(accountId)
  }

  // Blocks a contact and writes a report record.
  suspend fun block(
    accountId: String,
    contactId: String,
    reasonId: String,
  ) {
    // One timestamp is shared by the block and its report so both records carry the same time.
    val createdAt = System.currentTimeMillis()
    store.upsertBlock(BlockedContactEntity(accountId, contactId, reasonId, createdAt))
    // Each call writes a report under a new id, so blocking the same contact again adds another
    // report.
    store.upsertReport(ReportEntity(UUID.randomUUID().toString(), accountId, contactId, reasonId, createdAt))
  }

  // Copies the kept device contacts into local storage, matching each against Varlist accounts.
  suspend fun importAddressBook(accountId: String) {
    // Without read permission the import quietly does nothing.
    if (!contactsPermission.canRead()) return
    readAddressBook.read(contentResolver)
      .filter { keepDeviceContact.keep(it) }
      .forEach { storeImported(accountId, it) }
  }

  // Writes a new phonebook contact from manual entry (name + phone/email). Best-effort: a
  // failed insert is swallowed. No-ops without the contacts write grant.
  fun writeDeviceContact(
    name: String,
    phone: String,
    email: String,
  ) {
    if (!contactsPermission.canWrite()) return
    runCatching { writeAddressBook.write(contentResolver, name, phone, email) }
  }

  private suspend fun storeImported(
    accountId: String,
    device: DeviceContact,
  ) {
    // Every imported contact gets a new random id.
    val contactId = UUID.randomUUID().toString()
    val kind = pickDeviceIdentifier.kind(device)
    val value = pickDeviceIdentifier.value(device)
    val linkedAccountId = matchOnVarlist.accountId(kind, value, accountLookup.accounts())
    store.upsertContact(ContactEntity(contactId, accountId, device.displayName, linkedAccountId))
    store.upsertIdentifier(ContactIdentifierEntity(UUID.randomUUID().toString(), contactId, kind, value))
  }

  /**
   * A set keeps the membership checks above cheap.
   */
  private suspend fun blockedIds(accountId: String): Set<String> = store.blocked(accountId).map { it.contactId }.toSet()
}
