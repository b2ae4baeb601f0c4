/*
 * A pinOrder of zero means unpinned; any other value prefixes "Pinned · ".
 */
package io.zenvonor.varlist.chat

class FormatPinnedTitle {
    fun format(title: String, pinOrder: Long): String = if (pinOrder == 0L) title else "Pinned · $title"
}
