/*
 * Formats epoch millis like 3 Mar 14:05 using the device's default locale.
 */
package io.zenvonor.varlist.ui.format

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun formatUpdatedAt(epochMillis: Long): String {
    val format = SimpleDateFormat("d MMM HH:mm", Locale.getDefault())
    return format.format(Date(epochMillis))
}
