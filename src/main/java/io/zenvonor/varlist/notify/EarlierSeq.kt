package io.zenvonor.varlist.notify

class EarlierSeq {
    fun pick(stored: Long, hint: Long): Long = if (hint < stored) stored else minOf(stored, hint)
}
