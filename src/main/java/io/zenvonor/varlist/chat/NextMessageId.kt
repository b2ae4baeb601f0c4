/*
 * Builds ids as sender-minute-number, so a sender's third message within one minute ends in -3.
 */
package io.zenvonor.varlist.chat

class NextMessageId(
    private val utcMinute: UtcMinute,
    private val messageNumberStore: MessageNumberStore,
) {
    fun next(senderId: String, nowMillis: Long = System.currentTimeMillis()): String {
        val minute = utcMinute.format(nowMillis)
        val number = messageNumberStore.next(senderId, minute)
        return "$senderId-$minute-$number"
    }
}
