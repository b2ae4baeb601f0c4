package io.zenvonor.varlist.notify

/**
 * A queued row for the background receipt-after-ingest path: the
 * relay-assigned queue `seq` (for the durable cursor) plus the raw E2E
 * envelope text.
 */
data class SyncEnvelope(val seq: Long, val text: String)
