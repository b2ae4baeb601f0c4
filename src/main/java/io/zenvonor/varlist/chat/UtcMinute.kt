/*
 * Formats an epoch-millisecond instant as a twelve-digit UTC minute stamp; for example, 0 becomes
 * 197001010000.
 */
package io.zenvonor.varlist.chat

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class UtcMinute {
    fun format(nowMillis: Long): String {
        val formatter = SimpleDateFormat("yyyyMMddHHmm", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(Date(nowMillis))
    }
}
