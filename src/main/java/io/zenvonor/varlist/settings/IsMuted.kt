package io.zenvonor.varlist.settings

/** Decides whether a stored mute.until value still mutes; [now] is passed in to keep the check pure. */
class IsMuted {
    /** True when [until] is "0" (muted until cleared) or an expiry in millis later than [now];
     * null or non-numeric values are not muted. */
    fun muted(until: String?, now: Long): Boolean {
        val expiry = until?.toLongOrNull() ?: return false
        // Zero means no expiry. An expiry equal to now is no longer muted.
        return expiry == 0L || expiry > now
    }
}
