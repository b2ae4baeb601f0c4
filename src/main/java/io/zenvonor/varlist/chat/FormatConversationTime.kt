/*
 * Renders an epoch-millisecond timestamp as a time of day only, using the default locale and time
 * zone.
 */
package io.zenvonor.varlist.chat

import java.text.DateFormat
import java.util.Date

class FormatConversationTime {
    // Short, locale-dependent time of day.
    fun format(epochMs: Long): String {
        val formatter = DateFormat.getTimeInstance(DateFormat.SHORT)
        return formatter.format(Date(epochMs))
    }
}
