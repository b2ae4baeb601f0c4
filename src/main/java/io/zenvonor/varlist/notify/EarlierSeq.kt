/*
 * Returns the smaller of a stored and a hinted sequence, so pick(40, 35) gives 35.
 */
package io.zenvonor.varlist.notify

class EarlierSeq {
    fun pick(stored: Long, hint: Long): Long = minOf(stored, hint)
}
