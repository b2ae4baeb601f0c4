package io.zenvonor.varlist.settings

/** A mute duration option: id, display label, length in millis and sort order. */
data class MuteDuration(val id: String, val label: String, val millis: Long, val sort: Int)
