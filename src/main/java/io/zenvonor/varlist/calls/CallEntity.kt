package io.zenvonor.varlist.calls

/**
 * direction is "out" or "in"; endedAt stays null until the call finishes.
 */
data class CallEntity(
    val id: String,
    val conversationId: String,
    val accountId: String,
    val direction: String,
    val state: String,
    val startedAt: Long,
    val endedAt: Long? = null,
)
