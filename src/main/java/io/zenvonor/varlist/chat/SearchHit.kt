/*
 * Search result for one conversation; snippet stays empty on title-only matches.
 */
package io.zenvonor.varlist.chat

data class SearchHit(
    val conversationId: String,
    val title: String,
    val snippet: String,
)
