package io.zenvonor.varlist.identity

/** An entry action with its display label and sort order. */
data class EntryAction(
    val id: String,
    val label: String,
    val sort: Int,
)
