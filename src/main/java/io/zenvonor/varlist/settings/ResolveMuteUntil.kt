/*
 * Turns a mute length into an end time; zero stays zero instead of becoming now.
 */
package io.zenvonor.varlist.settings

class ResolveMuteUntil {
    fun until(millis: Long, now: Long): Long {
        return if (millis == 0L) 0L else now + millis
    }
}
