package io.zenvonor.varlist.chat

class RecipientSeals(private val sealedKeyStore: SealedKeyStore) {

    // Collects each member's latest sealed key; members without one are left out.
    // The version is taken from the last member that has a key, or 1 if none do.
    suspend fun batch(conversationId: String, memberIds: List<String>): SealBatch {
        val map = mutableMapOf<String, String>()
        var version = 1
        // Duplicate member ids collapse to one map entry.
        for (mid in memberIds) {
            val row = sealedKeyStore.latestForUser(conversationId, mid)
            if (row != null) {
                map[mid] = row.sealedKeyBase64
                // Overwritten per keyed member: keys at versions 2 then 3 give version 3.
                version = row.keyVersion
            }
        }
        return SealBatch(version = version, keys = map)
    }
}
