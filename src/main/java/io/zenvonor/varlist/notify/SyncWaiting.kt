package io.zenvonor.varlist.notify

import io.zenvonor.varlist.core.Transport
import io.zenvonor.varlist.identity.LocalProfile

/**
 * The background pull.
 *
 * Pulls all queued messages for the account since the starting seq chosen by
 * [EarlierSeq] from the durable cursor and the hint, processes them in order,
 * and advances the cursor ONLY after a message is durably received + acked
 * ([ReceiveWaiting.receive] returned true). A message without a durable
 * receipt halts the pass — we never skip past it.
 */
class SyncWaiting(
    private val transport: Transport,
    private val cursor: SyncCursor,
    private val parseSyncRows: ParseSyncRows,
    private val receiveWaiting: ReceiveWaiting,
    private val earlierSeq: EarlierSeq,
) {
    suspend fun sync(profile: LocalProfile, hintSeq: Long) {
        val since = earlierSeq.pick(cursor.read(profile.userId), hintSeq)
        val rows = parseSyncRows.parse(transport.syncMessages(profile.userId, since))
        for (row in rows) {
            if (receiveWaiting.receive(profile, row.text)) {
                // The cursor is written per row, not once at the end, so a pass cut short after
                // some acks keeps their progress.
                cursor.write(profile.userId, row.seq)
            } else {
                // Later rows in this batch are left unprocessed even if they would succeed. They
                // come back in the next pull.
                break // stop; re-encounter the un-durable message next time
            }
        }
    }
}
