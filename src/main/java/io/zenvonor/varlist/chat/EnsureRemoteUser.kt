/*
 * Records a remote user the first time their id is seen; later calls with another name or key
 * change nothing.
 */
package io.zenvonor.varlist.chat

import io.zenvonor.varlist.identity.LocalUserEntity
import io.zenvonor.varlist.identity.LocalUserStore

class EnsureRemoteUser(
    private val localUserStore: LocalUserStore,
) {
    suspend fun ensure(userId: String, displayName: String, publicKey: String) {
        if (localUserStore.get(userId) != null) return
        // A blank display name falls back to the user id; the user is marked not self and stamped
        // with the local clock.
        localUserStore.upsert(
            LocalUserEntity(
                id = userId,
                displayName = displayName.ifBlank { userId },
                publicKeyBase64 = publicKey,
                isSelf = false,
                createdAt = System.currentTimeMillis(),
            ),
        )
    }
}
