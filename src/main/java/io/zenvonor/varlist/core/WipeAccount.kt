package io.zenvonor.varlist.core

import io.zenvonor.varlist.calls.CallStore
import io.zenvonor.varlist.chat.ConversationDao
import io.zenvonor.varlist.chat.MemberDao
import io.zenvonor.varlist.chat.MessageDao
import io.zenvonor.varlist.directory.DirectoryModule
import io.zenvonor.varlist.identity.LocalProfileStore
import io.zenvonor.varlist.identity.LocalUserStore

/** Deletes the stored data of an account, then its local user and profile. */
class WipeAccount(
    private val profileStore: LocalProfileStore,
    private val localUserStore: LocalUserStore,
    private val directoryModule: DirectoryModule,
    private val conversationDao: ConversationDao,
    private val memberDao: MemberDao,
    private val messageDao: MessageDao,
    private val callStore: CallStore
) {
    /**
     * Runs in order and stops at the first exception. The local user and profile are removed last,
     * so they remain if any data deletion fails.
     */
    suspend fun wipe(userId: String) {
        // The user's own messages and memberships go first, then every message and membership of
        // the conversations this user created (other members' too), so the foreign key lets those
        // conversations go.
        messageDao.deleteForUser(userId)
        memberDao.deleteForUser(userId)
        conversationDao.getAll().filter { it.createdBy == userId }.forEach {
            messageDao.deleteForConversation(it.id)
            memberDao.deleteForConversation(it.id)
        }
        conversationDao.deleteCreatedBy(userId)
        directoryModule.deleteAccount(userId)
        callStore.deleteForAccount(userId)
        localUserStore.delete(userId)
        profileStore.remove(userId)
    }
}
