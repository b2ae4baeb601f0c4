package io.zenvonor.varlist.identity

/** Returns the provided [existing] timestamp or the current wall clock when null. */
class CreatedAtOrNow {
    /**
     * A stored value, including 0, is kept; only null reads the clock.
     */
    fun resolve(existing: Long?): Long = existing ?: System.currentTimeMillis()
}
