/*
 * Returns the durations ordered by ascending sort field, keeping input order on ties.
 */
package io.zenvonor.varlist.settings

class ProcessMuteDurations {
    fun process(durations: List<MuteDuration>): List<MuteDuration> = durations.sortedBy { it.sort }
}
