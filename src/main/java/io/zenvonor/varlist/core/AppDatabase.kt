/*
 * Declares a Room database that maps fifteen entity tables from the identity, directory, lists,
 * chat, calls, settings and appearance packages, with one DAO accessor per entity. Code reaches
 * each table only through its accessor on an instance of this class. DAOs taken from the same
 * instance therefore share that database's connections and transactions.
 */
package io.zenvonor.varlist.core

import androidx.room.Database
import androidx.room.RoomDatabase
import io.zenvonor.varlist.appearance.UiObjectSettingDao
import io.zenvonor.varlist.appearance.UiObjectSettingEntity
import io.zenvonor.varlist.calls.CallDao
import io.zenvonor.varlist.calls.CallEntity
import io.zenvonor.varlist.chat.ConversationDao
import io.zenvonor.varlist.chat.ConversationEntity
import io.zenvonor.varlist.chat.MemberDao
import io.zenvonor.varlist.chat.MemberEntity
import io.zenvonor.varlist.chat.MessageDao
import io.zenvonor.varlist.chat.MessageEntity
import io.zenvonor.varlist.chat.PendingSendDao
import io.zenvonor.varlist.chat.PendingSendEntity
import io.zenvonor.varlist.chat.SealedSessionKeyDao
import io.zenvonor.varlist.chat.SealedSessionKeyEntity
import io.zenvonor.varlist.directory.BlockedContactDao
import io.zenvonor.varlist.directory.BlockedContactEntity
import io.zenvonor.varlist.directory.ContactDao
import io.zenvonor.varlist.directory.ContactEntity
import io.zenvonor.varlist.directory.ContactIdentifierDao
import io.zenvonor.varlist.directory.ContactIdentifierEntity
import io.zenvonor.varlist.directory.ReportDao
import io.zenvonor.varlist.directory.ReportEntity
import io.zenvonor.varlist.identity.LocalUserDao
import io.zenvonor.varlist.identity.LocalUserEntity
import io.zenvonor.varlist.lists.ListItemDao
import io.zenvonor.varlist.lists.ListItemEntity
import io.zenvonor.varlist.settings.ConversationSettingDao
import io.zenvonor.varlist.settings.ConversationSettingEntity
import io.zenvonor.varlist.settings.SettingLibraryDao
import io.zenvonor.varlist.settings.SettingLibraryEntity

/**
 * Each listed entity becomes a table when the file is first created at version 1. If any entity's
 * columns later change, Room will not open an existing file whose stored schema hash differs,
 * unless the version is raised and a migration or destructive fallback is configured. With
 * exportSchema false, no schema JSON is written during the build.
 */
@Database(
    entities = [
        LocalUserEntity::class,
        ContactEntity::class,
        ContactIdentifierEntity::class,
        BlockedContactEntity::class,
        ReportEntity::class,
        ListItemEntity::class,
        ConversationEntity::class,
        MemberEntity::class,
        MessageEntity::class,
        CallEntity::class,
        SealedSessionKeyEntity::class,
        PendingSendEntity::class,
        ConversationSettingEntity::class,
        SettingLibraryEntity::class,
        UiObjectSettingEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
/**
 * Room supplies the concrete subclass. Each abstract accessor returns the DAO matching one entity
 * above. A new entity must be listed in the annotation, and it needs its own accessor here before
 * callers can reach it.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun localUserDao(): LocalUserDao
    abstract fun contactDao(): ContactDao
    abstract fun contactIdentifierDao(): ContactIdentifierDao
    abstract fun blockedContactDao(): BlockedContactDao
    abstract fun reportDao(): ReportDao
    abstract fun listItemDao(): ListItemDao
    abstract fun conversationDao(): ConversationDao
    abstract fun memberDao(): MemberDao
    abstract fun messageDao(): MessageDao
    abstract fun callDao(): CallDao
    abstract fun sealedSessionKeyDao(): SealedSessionKeyDao
    abstract fun pendingSendDao(): PendingSendDao
    abstract fun conversationSettingDao(): ConversationSettingDao
    abstract fun settingLibraryDao(): SettingLibraryDao
    abstract fun uiObjectSettingDao(): UiObjectSettingDao
}
